/*
 * Empty abstract class with no members, so it cannot be instantiated directly.
 */
package app.deviceinfo;

public abstract class ProtoSwitchMap {
}
