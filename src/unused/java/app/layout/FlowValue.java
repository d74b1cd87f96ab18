/*
 * Wraps a FlowSpec as one of the LayoutBase variants.
 */
package app.layout;

public final class FlowValue extends LayoutBase {
    public final FlowSpec flow;

    public FlowValue(FlowSpec flow) {
        this.flow = flow;
    }
}
