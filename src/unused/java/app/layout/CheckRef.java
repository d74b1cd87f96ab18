/*
 * Wraps a CheckSpec under HashNode rather than the HashedNode base.
 */
package app.layout;

public final class CheckRef extends HashNode {
    public final CheckSpec check;

    public CheckRef(CheckSpec check) {
        this.check = check;
    }
}
