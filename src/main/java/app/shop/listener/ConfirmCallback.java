package app.shop.listener;

/**
 * Result of a confirm dialog: which is 1 for the confirm button and 0 for cancel; input is the
 * text typed in the dialog, empty when it has no input field or was cancelled.
 */
public interface ConfirmCallback {
    void onResult(int which, String input);
}
