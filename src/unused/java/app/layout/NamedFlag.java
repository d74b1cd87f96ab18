/*
 * Pairs a name with a boolean flag; both fields are final after construction.
 */
package app.layout;

public final class NamedFlag implements Model.Hashable {
    public final String name;
    public final boolean enabled;

    public NamedFlag(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }
}
