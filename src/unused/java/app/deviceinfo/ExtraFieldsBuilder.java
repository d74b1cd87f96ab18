/*
 * Protobuf-lite builder that adds nothing beyond wrapping the given message.
 */
package app.deviceinfo;

public final class ExtraFieldsBuilder extends com.google.protobuf.GeneratedMessageLite.Builder implements com.google.protobuf.MessageLiteOrBuilder {
    public ExtraFieldsBuilder(com.google.protobuf.GeneratedMessageLite message) {
        super(message);
    }
}
