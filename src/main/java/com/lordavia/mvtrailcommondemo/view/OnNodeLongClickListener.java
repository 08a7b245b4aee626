/*
 * Callback for a long press on a view, passing the view and its Node.
 */
package com.lordavia.mvtrailcommondemo.view;

import android.view.View;

import com.lordavia.mvtrailcommondemo.model.Node;

public interface OnNodeLongClickListener{
    void onNodeLongClick(View v, Node n);
}
