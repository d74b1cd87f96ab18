/*
 * Protobuf-lite builder over an EventMessage: every setter calls copyOnWrite, confirms the
 * instance is non-null, then assigns one field directly.
 */
package app.deviceinfo;

public final class EventBuilder extends com.google.protobuf.GeneratedMessageLite.Builder implements com.google.protobuf.MessageLiteOrBuilder {
    /**
     * None of these setters checks its argument, so a null is stored as given rather than
     * rejected.
     */
    public final void setKind(EventKind kind) {
        copyOnWrite();
        EventMessage instance = (EventMessage) this.instance;
        instance.getClass();
        instance.kind_ = kind;
    }

    /**
     * meta, context, extra and attachment all take ContextData, so passing a value to the wrong
     * setter still compiles; only the setter name picks the field.
     */
    public final void setMeta(ContextData meta) {
        copyOnWrite();
        EventMessage instance = (EventMessage) this.instance;
        instance.getClass();
        instance.meta_ = meta;
    }

    /**
     * Replaces any earlier stack trace outright; the old value is not merged.
     */
    public final void setStackTrace(StackTrace stackTrace) {
        copyOnWrite();
        EventMessage instance = (EventMessage) this.instance;
        instance.getClass();
        instance.stackTrace_ = stackTrace;
    }

    public final void setContext(ContextData context) {
        copyOnWrite();
        EventMessage instance = (EventMessage) this.instance;
        instance.getClass();
        instance.context_ = context;
    }

    public final void setExtra(ContextData extra) {
        copyOnWrite();
        EventMessage instance = (EventMessage) this.instance;
        instance.getClass();
        instance.extra_ = extra;
    }

    public final void setAttachment(ContextData attachment) {
        copyOnWrite();
        EventMessage instance = (EventMessage) this.instance;
        instance.getClass();
        instance.attachment_ = attachment;
    }

    public EventBuilder(com.google.protobuf.GeneratedMessageLite message) {
        super(message);
    }
}
