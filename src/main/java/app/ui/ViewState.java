/*
 * Common base for the status values held in MainViewModel.status and read by DataObserver.
 */
package app.ui;

public abstract class ViewState {
}
