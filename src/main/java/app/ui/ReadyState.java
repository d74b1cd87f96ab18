/*
 * Single shared instance for the ready status, which DataObserver shows with the safe status
 * background.
 */
package app.ui;

public final class ReadyState extends ViewState {
    public static final ReadyState INSTANCE = new ReadyState();
}
