/*
 * Wraps one AnimationSpec in a final field under HashedNode.
 */
package app.layout;

public final class AnimationValue extends HashedNode {
    public final AnimationSpec animation;

    public AnimationValue(AnimationSpec animation) {
        this.animation = animation;
    }
}
