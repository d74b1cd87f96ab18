/*
 * Wraps a ValueHolder whose value SelectorValueBase reads as a NodeChoice, adding 186.
 */
package app.layout;

public final class ShadowSelectorValue extends SelectorValueBase {
    public final ValueHolder shadowSelector;

    public ShadowSelectorValue(ValueHolder shadowSelector) {
        this.shadowSelector = shadowSelector;
    }
}
