package com.lordavia.common.adapter;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.lordavia.mvtrailcommondemo.adapter.FileListAdapter;
import com.lordavia.mvtrailcommondemo.model.Node;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdAdapterTest {

    @Test
    public void pagesOfTwelveEachAfterAnAdRow() {
        FileListAdapter adapter = new FileListAdapter(RuntimeEnvironment.getApplication());
        List<Node> nodes = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            Node node = new Node();
            node.rootValue = "map " + i;
            nodes.add(node);
        }
        adapter.setData(nodes);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(13, adapter.getItemCount());
        assertNull(adapter.getItem(0));
        assertEquals("map 0", adapter.getItem(1).rootValue);
        assertEquals("map 11", adapter.getItem(12).rootValue);

        bind(adapter, 11);
        assertEquals("only the last row pages", 13, adapter.getItemCount());
        bind(adapter, 12);
        assertEquals(26, adapter.getItemCount());
        assertNull(adapter.getItem(13));
        assertEquals("map 12", adapter.getItem(14).rootValue);
        bind(adapter, 25);
        assertEquals(26 + 1 + 6, adapter.getItemCount());
        assertEquals("map 29", adapter.getItem(32).rootValue);
    }

    private static void bind(FileListAdapter adapter, int position) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
    }
}
