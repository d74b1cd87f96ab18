package app.deviceinfo;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat;

/**
 * Holds the shared default map entry for fields whose keys and values are both strings, built once
 * in a static block.
 */
public abstract class MapFieldDefaults {
    public static final MapEntryLite DEFAULT_STRING_MAP;

    static {
        WireFormat.FieldType stringType = WireFormat.FieldType.STRING;
        DEFAULT_STRING_MAP = MapEntryLite.newDefaultInstance(stringType, "", stringType, "");
    }
}
