/*
 * Base for AlertDialog subclasses whose content comes from a single view. setView stores the view
 * and immediately calls the subclass's setupViews, and findViewById then searches inside that
 * view. Before setView is called, lookups go to the AlertDialog itself.
 */
package com.lordavia.mvtrailcommondemo.dialog;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.app.AlertDialog;
import android.view.View;

public abstract class BaseDialog extends AlertDialog{
    private View contentView;
    protected BaseDialog(@NonNull Context context) {
        this(context, 0);
    }

    protected BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setView(View view) {
        super.setView(view);
        contentView = view;
        setupViews();
    }

    @Nullable
    @Override
    public View findViewById(@IdRes int id) {
        if (contentView != null) {
            return contentView.findViewById(id);
        }
        return super.findViewById(id);
    }

    protected abstract void setupViews();
}
