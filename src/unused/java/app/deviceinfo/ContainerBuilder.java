/*
 * Protobuf-lite builder over a ContainerMessage: each setter calls copyOnWrite first, so the
 * message passed to the constructor is never changed, then writes header_ or info_ directly.
 */
package app.deviceinfo;

public final class ContainerBuilder extends com.google.protobuf.GeneratedMessageLite.Builder implements com.google.protobuf.MessageLiteOrBuilder {

    /**
     * A null info_ is read as WrapperMessage.DEFAULT_INSTANCE, so callers never get null.
     */
    public final WrapperMessage getInfo() {
        WrapperMessage value = ((ContainerMessage) this.instance).info_;
        if (value == null) {
            value = WrapperMessage.DEFAULT_INSTANCE;
        }
        return value;
    }

    public final void setHeader(HeaderMessage header) {
        copyOnWrite();
        ContainerMessage instance = (ContainerMessage) this.instance;
        instance.getClass();
        instance.header_ = header;
    }

    /**
     * Unlike setHeader, a null value throws NullPointerException here.
     */
    public final void setInfo(WrapperMessage value) {
        copyOnWrite();
        ContainerMessage instance = (ContainerMessage) this.instance;
        instance.getClass();
        value.getClass();
        instance.info_ = value;
    }

    public ContainerBuilder(com.google.protobuf.GeneratedMessageLite message) {
        super(message);
    }
}
