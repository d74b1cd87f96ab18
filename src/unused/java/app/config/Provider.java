/*
 * Gives every implementer the ServiceLocator singleton as a static constant.
 */
package app.config;

public interface Provider {
    final ServiceLocator instance = ServiceLocator.INSTANCE;
}
