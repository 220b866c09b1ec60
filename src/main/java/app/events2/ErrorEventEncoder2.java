/*
 * Object encoder for ErrorCodeEvent values, exposed as the single INSTANCE that EncoderConfig
 * registers. Class loading runs a static block that builds two field descriptors, eventType with
 * protobuf tag 1 and errorCode with tag 2. encode casts its arguments to ErrorCodeEvent and
 * ObjectEncoderContext, throwing ClassCastException for other types.
 */
package app.events2;

final class ErrorEventEncoder2 implements com.google.firebase.encoders.ObjectEncoder {
    static final ErrorEventEncoder2 INSTANCE = new ErrorEventEncoder2();

    // Field descriptors with their protobuf tags.
    static {
        com.google.firebase.encoders.FieldDescriptor.Builder eventType = com.google.firebase.encoders.FieldDescriptor.builder("eventType");
        ProtobufTagBuilder eventTypeTag = new ProtobufTagBuilder();
        eventTypeTag.tag(1);
        eventType.withProperty(eventTypeTag.build()).build();
        com.google.firebase.encoders.FieldDescriptor.Builder errorCode = com.google.firebase.encoders.FieldDescriptor.builder("errorCode");
        ProtobufTagBuilder errorCodeTag = new ProtobufTagBuilder();
        errorCodeTag.tag(2);
        errorCode.withProperty(errorCodeTag.build()).build();
    }

    private ErrorEventEncoder2() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        ErrorCodeEvent event = (ErrorCodeEvent) obj;
        com.google.firebase.encoders.ObjectEncoderContext context = (com.google.firebase.encoders.ObjectEncoderContext) obj2;
        throw null;
    }
}
