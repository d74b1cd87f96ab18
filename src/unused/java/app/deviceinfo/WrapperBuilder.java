/*
 * Protobuf-lite builder over a WrapperMessage whose value_ holds one of several message types,
 * with valueCase_ recording which one. Each setter runs copyOnWrite, then stores the message and
 * sets the matching case number together, so setting one member replaces whatever was held before.
 */
package app.deviceinfo;

public final class WrapperBuilder extends com.google.protobuf.GeneratedMessageLite.Builder implements com.google.protobuf.MessageLiteOrBuilder {
    /**
     * There is no null check on event, so null is stored with case 2 still set.
     */
    public final void setEvent(Event event) {
        copyOnWrite();
        WrapperMessage instance = (WrapperMessage) this.instance;
        instance.getClass();
        instance.value_ = event;
        instance.valueCase_ = 2;
    }

    public final void setFrame(Frame frame) {
        copyOnWrite();
        WrapperMessage instance = (WrapperMessage) this.instance;
        instance.getClass();
        instance.value_ = frame;
        instance.valueCase_ = 3;
    }

    /**
     * The Request, Payload and Error setters reject null with NullPointerException before anything
     * is stored.
     */
    public final void setRequest(Request request) {
        copyOnWrite();
        WrapperMessage instance = (WrapperMessage) this.instance;
        instance.getClass();
        request.getClass();
        instance.value_ = request;
        instance.valueCase_ = 4;
    }

    /**
     * Reads value_ only when valueCase_ is 5; for example, after setEvent the case is 2, so this
     * returns Payload.DEFAULT_INSTANCE instead of casting the event.
     */
    public final Payload getPayload() {
        Payload defaultInstance;
        if (((WrapperMessage) this.instance).valueCase_ == 5) {
            defaultInstance = (Payload) ((WrapperMessage) this.instance).value_;
        } else {
            defaultInstance = Payload.DEFAULT_INSTANCE;
        }
        return defaultInstance;
    }

    public final void setPayload(Payload value) {
        copyOnWrite();
        WrapperMessage instance = (WrapperMessage) this.instance;
        instance.getClass();
        value.getClass();
        instance.value_ = value;
        instance.valueCase_ = 5;
    }

    public final void setHeartbeat(Heartbeat heartbeat) {
        copyOnWrite();
        WrapperMessage instance = (WrapperMessage) this.instance;
        instance.getClass();
        instance.value_ = heartbeat;
        instance.valueCase_ = 6;
    }

    /**
     * Case numbers follow the member class order in WrapperMessage's message info (Ack is 8,
     * Snapshot 9), not the order of the setters here.
     */
    public final void setSnapshot(Snapshot snapshot) {
        copyOnWrite();
        WrapperMessage instance = (WrapperMessage) this.instance;
        instance.getClass();
        instance.value_ = snapshot;
        instance.valueCase_ = 9;
    }

    public final void setAck(Ack ack) {
        copyOnWrite();
        WrapperMessage instance = (WrapperMessage) this.instance;
        instance.getClass();
        instance.value_ = ack;
        instance.valueCase_ = 8;
    }

    public final void setBatch(DeviceInfo value) {
        copyOnWrite();
        WrapperMessage instance = (WrapperMessage) this.instance;
        instance.getClass();
        instance.value_ = value;
        instance.valueCase_ = 10;
    }

    public final void setError(Error error) {
        copyOnWrite();
        WrapperMessage instance = (WrapperMessage) this.instance;
        instance.getClass();
        error.getClass();
        instance.value_ = error;
        instance.valueCase_ = 11;
    }

    public WrapperBuilder(com.google.protobuf.GeneratedMessageLite message) {
        super(message);
    }
}
