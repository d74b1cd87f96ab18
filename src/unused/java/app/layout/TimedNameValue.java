/*
 * Pairs a name with a long duration; the constructor takes the name first.
 */
package app.layout;

public final class TimedNameValue implements Model.Hashable {
    public final long duration;
    public final String name;

    public TimedNameValue(String name, long duration) {
        this.name = name;
        this.duration = duration;
    }
}
