/*
 * Wraps a PairHolder of two keys, hashed as their sum plus 62.
 */
package app.layout;

public final class TextSelectorValue extends SelectorValueBase {
    public final PairHolder textSelector;

    public TextSelectorValue(PairHolder textSelector) {
        this.textSelector = textSelector;
    }
}
