/*
 * Singleton Firebase ObjectEncoder for ErrorCodeEvent. Class initialization creates the single
 * instance and builds an errorCode field descriptor carrying tag 1.
 */
package app.events2;

final class ErrorCodeEncoder implements com.google.firebase.encoders.ObjectEncoder {
    static final ErrorCodeEncoder INSTANCE;

    static {
        ErrorCodeEncoder errorCodeEncoder = new ErrorCodeEncoder();
        INSTANCE = errorCodeEncoder;
        com.google.firebase.encoders.FieldDescriptor.Builder errorCode = com.google.firebase.encoders.FieldDescriptor.builder("errorCode");
        TagBuilder errorCodeTag = new TagBuilder();
        errorCodeTag.setTag(1);
        errorCode.withProperty(errorCodeTag.build()).build();
    }

    private ErrorCodeEncoder() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // Both arguments are cast unchecked, so anything other than an ErrorCodeEvent and an
        // ObjectEncoderContext throws ClassCastException.
        ErrorCodeEvent event = (ErrorCodeEvent) obj;
        com.google.firebase.encoders.ObjectEncoderContext context = (com.google.firebase.encoders.ObjectEncoderContext) obj2;
        throw null;
    }
}
