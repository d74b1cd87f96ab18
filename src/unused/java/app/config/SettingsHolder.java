/*
 * Empty class whose only content is the ServiceLocator constant inherited from Provider.
 */
package app.config;

public final class SettingsHolder implements Provider {
}
