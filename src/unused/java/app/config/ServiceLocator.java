/*
 * Singleton holder that also exposes one LazyValue, created from ValueFactory.INSTANCE when the
 * class initializes.
 */
package app.config;

import lazyinit.LazyValue;
import lazyinit.LazyValues;

public final class ServiceLocator {
    public static final ServiceLocator INSTANCE = new ServiceLocator();
    public static final LazyValue defaultValue = LazyValues.create(ValueFactory.INSTANCE);
}
