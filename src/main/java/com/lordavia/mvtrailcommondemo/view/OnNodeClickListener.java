/*
 * Callback for a click on a view, passing the view and its Node.
 */
package com.lordavia.mvtrailcommondemo.view;

import android.view.View;

import com.lordavia.mvtrailcommondemo.model.Node;

public interface OnNodeClickListener{
    void onNodeClick(View v, Node n);
}
