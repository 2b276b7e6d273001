/*
 * A callback pair that reports whether a dialog was confirmed or cancelled.
 */
package com.ellano.mallshop.widget.dialog;

public interface IDialogClick {
    void onConfirm();
    void onCancel();
}
