/*
 * Unboxes a Long to a long for stream averaging; both kinds return the same value, and a non-Long
 * argument throws ClassCastException.
 */
package app.ui;

import java.util.function.ToLongFunction;

public final class LongUnboxer implements ToLongFunction {
    public final int kind;

    public LongUnboxer(int kind) {
        this.kind = kind;
    }

    @Override
    public final long applyAsLong(Object obj) {
        Long l = (Long) obj;
        switch (kind) {
            case 0:
                return l.longValue();
            default:
                return l.longValue();
        }
    }
}
