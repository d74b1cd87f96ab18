/*
 * Wraps a WordSpec as a TextLineBase variant, beside LineValueRef.
 */
package app.layout;

public final class WordValueRef extends TextLineBase {
    public final WordSpec word;

    public WordValueRef(WordSpec word) {
        this.word = word;
    }
}
