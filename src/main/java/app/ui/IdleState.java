/*
 * Single shared instance for the idle status, which MainViewModel uses as the starting value of
 * status.
 */
package app.ui;

public final class IdleState extends ViewState {
    public static final IdleState INSTANCE = new IdleState();
}
