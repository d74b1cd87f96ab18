/*
 * Extends ValueGetter with writing a property value for a given receiver.
 */
package app.bridge;

import reflect.PropertyReference;

public interface ValueSetter extends ValueGetter {

    void setValue(Object receiver, PropertyReference property, Object value);
}
