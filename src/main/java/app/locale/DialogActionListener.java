/*
 * Callback pair for a dialog's confirm and cancel actions.
 */
package app.locale;

public interface DialogActionListener {
    void onConfirm();
    void onCancel();
}
