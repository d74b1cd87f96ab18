/*
 * Status carrying a step number; MainViewModel sets step 0 when applying DNS starts and step 1
 * after.
 */
package app.ui;

public final class StepState extends ViewState {
    public final int step;

    public StepState(int step) {
        this.step = step;
    }
}
