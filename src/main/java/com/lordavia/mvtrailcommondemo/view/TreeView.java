package com.lordavia.mvtrailcommondemo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The tree's view in the code-mode screen.
 */
public class TreeView extends FrameLayout {
    public TreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
