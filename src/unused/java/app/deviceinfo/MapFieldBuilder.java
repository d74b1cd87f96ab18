/*
 * Protobuf-lite builder over EventMetadata that sets the event type and fills the tags and extras
 * map fields. Writes go through copyOnWrite first, and the map writers also swap an immutable map
 * for a mutable copy before changing it, so neither the source message nor a default map is
 * altered. Reads return unmodifiable views of the live maps.
 */
package app.deviceinfo;

import java.util.Collections;
import java.util.Map;

public final class MapFieldBuilder extends com.google.protobuf.GeneratedMessageLite.Builder implements com.google.protobuf.MessageLiteOrBuilder {
    public final void setSource(String value) {
        copyOnWrite();
        ((EventMetadata) this.instance).getClass();
    }

    public final void clearSource() {
        copyOnWrite();
        ((EventMetadata) this.instance).getClass();
    }

    public final void setTimestamp(Timestamp timestamp) {
        copyOnWrite();
        ((EventMetadata) this.instance).getClass();
    }

    public final void setName(String name) {
        copyOnWrite();
        ((EventMetadata) this.instance).getClass();
    }

    public final void setNameBytes(com.google.protobuf.j_2 nameBytes) {
        copyOnWrite();
        ((EventMetadata) this.instance).getClass();
    }

    public final void clearName() {
        copyOnWrite();
        ((EventMetadata) this.instance).getClass();
    }

    /**
     * Stores the enum's wire number, not the constant, since eventType_ is an int.
     */
    public final void setTypeCustom() {
        DiagnosticEventType type = DiagnosticEventType.DIAGNOSTIC_EVENT_TYPE_CUSTOM;
        copyOnWrite();
        EventMetadata instance = (EventMetadata) this.instance;
        instance.getClass();
        instance.eventType_ = type.getNumber();
    }

    public final void setSeverity(Severity severity) {
        copyOnWrite();
        ((EventMetadata) this.instance).getClass();
        severity.getNumber();
    }

    /**
     * Callers can read but not change the tags; changes go through putTag or putAllTags.
     */
    public final Map getTagsMap() {
        return Collections.unmodifiableMap(Collections.unmodifiableMap(((EventMetadata) this.instance).tags_));
    }

    public final Map getExtrasMap() {
        return Collections.unmodifiableMap(Collections.unmodifiableMap(((EventMetadata) this.instance).extras_));
    }

    public final void putAllTags(Map values) {
        copyOnWrite();
        EventMetadata instance = (EventMetadata) this.instance;
        // A map that came from the source message or a default is immutable, so it is replaced by
        // a mutable copy before the first write; later writes reuse that copy.
        if (!instance.tags_.isMutable()) {
            instance.tags_ = instance.tags_.mutableCopy();
        }
        instance.tags_.putAll(values);
    }

    public final void putTag(String key, String value) {
        // Checks value before copyOnWrite, so a null value throws without copying the message; key
        // is not checked here.
        value.getClass();
        copyOnWrite();
        EventMetadata instance = (EventMetadata) this.instance;
        if (!instance.tags_.isMutable()) {
            instance.tags_ = instance.tags_.mutableCopy();
        }
        instance.tags_.put(key, value);
    }

    public final void putAllExtras(Map values) {
        copyOnWrite();
        EventMetadata instance = (EventMetadata) this.instance;
        if (!instance.extras_.isMutable()) {
            instance.extras_ = instance.extras_.mutableCopy();
        }
        instance.extras_.putAll(values);
    }

    public MapFieldBuilder(com.google.protobuf.GeneratedMessageLite message) {
        super(message);
    }
}
