package app.deviceinfo;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat;

/**
 * Holds the shared default map entry for string keys with uint32 values, whose default value is 0.
 */
public abstract class ScalarFieldDefaults {
    public static final MapEntryLite DEFAULT_STRING_UINT32_MAP;

    static {
        WireFormat.FieldType stringType = WireFormat.FieldType.STRING;
        DEFAULT_STRING_UINT32_MAP = MapEntryLite.newDefaultInstance(stringType, "", WireFormat.FieldType.UINT32, 0);
    }
}
