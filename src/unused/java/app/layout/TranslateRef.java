/*
 * Wraps a TranslateSpec under ScaleBase, sharing that base with ScaleRef.
 */
package app.layout;

public final class TranslateRef extends ScaleBase {
    public final TranslateSpec translate;

    public TranslateRef(TranslateSpec translate) {
        this.translate = translate;
    }
}
