/*
 * Two callbacks a dialog reports to: one for confirm and one for cancel.
 */
package com.lordavia.mvtrailcommondemo.dialog;

public interface DialogActionListener {
    void onConfirm();
    void onCancel();
}
