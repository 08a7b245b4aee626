/*
 * Callback for a click on a view, passing the view and an int position.
 */
package com.lordavia.mvtrailcommondemo.view;

import android.view.View;

public interface OnPositionClickListener {
    void onPositionClick(View v,int position);
}
