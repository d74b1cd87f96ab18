/*
 * Pairs a name with an int index; both fields are final after construction.
 */
package app.layout;

public final class NamedIndexFlag implements Model.Hashable {
    public final String name;
    public final int index;

    public NamedIndexFlag(String name, int index) {
        this.name = name;
        this.index = index;
    }
}
