/*
 * Callback through which a yes/no dialog reports the user's choice.
 */
package app.dialog;

/**
 * Answer of a yes/no question: true on yes, false on no.
 */
public interface ConfirmCallback {
    void onConfirm(boolean confirm);
}
