/*
 * A two-button prompt whose layout is inflated lazily. The first setter call inflates it through
 * prepare, and later calls reuse the same views. The setters depend on setView having run
 * setupViews, because they use the view fields right after prepare returns. Each button gets a
 * wrapper that runs the caller's listener and then dismisses.
 */
package com.lordavia.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lordavia.mindmapping.R;
import com.lordavia.mvtrailcommondemo.dialog.BaseDialog;

/**
 * A title and two buttons; a click runs the button's listener, if any, and dismisses.
 */
public class PromptDialog extends BaseDialog {
    private TextView titleView;
    private Button positiveButton;
    private Button negativeButton;

    public PromptDialog(Context context) {
        super(context);
    }

    /**
     * Sets the dialog's view once; the setters call it too.
     */
    public void prepare() {
        // titleView is still null only until setupViews has run, so repeated setter calls inflate
        // the layout just once.
        if (titleView == null) {
            setView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_prompt, null));
        }
    }

    @Override
    protected void setupViews() {
        titleView = (TextView) findViewById(R.id.prompt_title);
        positiveButton = (Button) findViewById(R.id.prompt_positive);
        negativeButton = (Button) findViewById(R.id.prompt_negative);
    }

    @Override
    public void setTitle(int titleId) {
        // Calling a setter before the dialog is shown is enough; prepare makes sure the views
        // exist first.
        prepare();
        titleView.setText(titleId);
    }

    public void setPositiveButton(int textId, View.OnClickListener listener) {
        prepare();
        bind(positiveButton, textId, listener);
    }

    public void setNegativeButton(int textId, View.OnClickListener listener) {
        prepare();
        bind(negativeButton, textId, listener);
    }

    /**
     * The wrapper always dismisses after the listener runs. Passing a null listener therefore
     * makes a plain close button.
     */
    private void bind(Button button, int textId, final View.OnClickListener listener) {
        button.setText(textId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
    }
}
