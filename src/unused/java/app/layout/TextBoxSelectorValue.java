/*
 * Wraps a NodeHolder; its selector hash is the value's hashCode plus 124.
 */
package app.layout;

public final class TextBoxSelectorValue extends SelectorValueBase {
    public final NodeHolder textBox;

    public TextBoxSelectorValue(NodeHolder textBox) {
        this.textBox = textBox;
    }
}
