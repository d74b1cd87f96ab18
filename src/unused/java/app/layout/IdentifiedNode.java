/*
 * resolveKey() maps SliderRef, ProgressRef and IdentifiedGroupNode, checked by instanceof, to the
 * Keyed value each holds. Any other subclass throws UnknownVariantException, and cachedHash is not
 * touched.
 */
package app.layout;

import errors.UnknownVariantException;
import schema.Node;

public abstract class IdentifiedNode implements Node {
    public Integer cachedHash;

    public final Keyed resolveKey() {
        IdentifiedNode identifiedNode = this;
        if (identifiedNode instanceof SliderRef) {
            return ((SliderRef) identifiedNode).slider;
        }
        if (identifiedNode instanceof ProgressRef) {
            return ((ProgressRef) identifiedNode).progress;
        }
        if (identifiedNode instanceof IdentifiedGroupNode) {
            return ((IdentifiedGroupNode) identifiedNode).wrapped;
        }
        throw new UnknownVariantException();
    }
}
