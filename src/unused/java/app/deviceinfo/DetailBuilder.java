/*
 * Protobuf-lite builder over a HeaderMessage; each method calls copyOnWrite before touching the
 * instance so the message given to the constructor stays unchanged, and the timestamp and data
 * setters write their fields directly.
 */
package app.deviceinfo;

public final class DetailBuilder extends com.google.protobuf.GeneratedMessageLite.Builder implements com.google.protobuf.MessageLiteOrBuilder {
    /**
     * There is no null check on timestamp, so passing null stores null in timestamp_.
     */
    public final void setTimestamp(Timestamp timestamp) {
        this.copyOnWrite();
        HeaderMessage instance = (HeaderMessage)this.instance;
        instance.getClass();
        instance.timestamp_ = timestamp;
    }

    /**
     * Stores the byte value into data_ as given; like setTimestamp, null is not rejected.
     */
    public final void setDataBytes(com.google.protobuf.j_2 value) {
        this.copyOnWrite();
        HeaderMessage instance = (HeaderMessage)this.instance;
        instance.getClass();
        instance.data_ = value;
    }

    public final void setHostInfo(com.google.protobuf.Z0 value) {
        this.copyOnWrite();
        ((HeaderMessage)this.instance).getClass();
    }

    public final void clearHostInfo(com.google.protobuf.Z0 value) {
        this.copyOnWrite();
        ((HeaderMessage)this.instance).getClass();
    }

    public final void setFrameList(FrameList frameList) {
        this.copyOnWrite();
        ((HeaderMessage)this.instance).getClass();
    }

    public final void setPlatformInfo(PlatformInfo platformInfo) {
        this.copyOnWrite();
        ((HeaderMessage)this.instance).getClass();
    }

    public final void setDetail(Detail detail) {
        this.copyOnWrite();
        ((HeaderMessage)this.instance).getClass();
    }

    public DetailBuilder(com.google.protobuf.GeneratedMessageLite message) {
        super(message);
    }
}
