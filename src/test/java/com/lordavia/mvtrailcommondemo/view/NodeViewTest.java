/*
 * Builds NodeView directly to check its background, text and selected state. The third constructor
 * argument picks the background: 0 gives node_view_bg, while 12 and 23 give node_view_bg13 and
 * node_view_bg24, one above the argument. Node values are read as HTML, where an img tag with a
 * drawable id, or a file path after the text, becomes an image span.
 */
package com.lordavia.mvtrailcommondemo.view;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.lordavia.mindmapping.R;
import com.lordavia.mvtrailcommondemo.model.TreeNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NodeViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void backgroundByPositionHtmlTextAndSelectedState() {
        assertEquals(R.drawable.node_view_bg, shadowOf(new NodeView(context, null, 0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.node_view_bg13, shadowOf(new NodeView(context, null, 12).getBackground()).getCreatedFromResId());
        NodeView view = new NodeView(context, null, 23);
        assertEquals(R.drawable.node_view_bg24, shadowOf(view.getBackground()).getCreatedFromResId());

        // The img src is a drawable resource id written as a number.
        view.setTreeNode(new TreeNode<>("<b>Idea</b> <img src=\"" + R.drawable.node_view_bg2 + "\"/>"));
        Spanned text = (Spanned) view.getText();
        assertEquals("Idea ", text.toString().substring(0, 5));
        assertEquals(1, text.getSpans(0, text.length(), ImageSpan.class).length);

        view.setTreeNode(new TreeNode<>("<b>Idea</b> /mnt/sdcard/a.png"));
        text = (Spanned) view.getText();
        // For a path, the image span starts at index 5, right after Idea and its space, so the
        // image takes the path's place.
        assertEquals("image over the path", 5, text.getSpanStart(text.getSpans(0, text.length(), ImageSpan.class)[0]));

        view.setSelected(true);
        // Binding another node clears the selection set just before.
        view.bindTreeNode(new TreeNode<>("plain"), 5);
        assertFalse(view.isSelected());
    }
}
