/*
 * Object encoder for InferenceLogEvent values, registered in EncoderConfig through the single
 * INSTANCE. When the class loads, a static block builds three field descriptors:
 * inferenceCommonLogEvent with protobuf tag 1, options with tag 2 and imageInfo with tag 3. encode
 * casts its first argument to InferenceLogEvent and its second to ObjectEncoderContext, so any
 * other type fails with ClassCastException.
 */
package app.events2;

final class InferenceLogEventEncoder implements com.google.firebase.encoders.ObjectEncoder {
    static final InferenceLogEventEncoder INSTANCE = new InferenceLogEventEncoder();

    // Field descriptors with their protobuf tags.
    static {
        com.google.firebase.encoders.FieldDescriptor.Builder inferenceCommonLogEvent = com.google.firebase.encoders.FieldDescriptor.builder("inferenceCommonLogEvent");
        ProtobufTagBuilder inferenceCommonLogEventTag = new ProtobufTagBuilder();
        inferenceCommonLogEventTag.tag(1);
        inferenceCommonLogEvent.withProperty(inferenceCommonLogEventTag.build()).build();
        com.google.firebase.encoders.FieldDescriptor.Builder options = com.google.firebase.encoders.FieldDescriptor.builder("options");
        ProtobufTagBuilder optionsTag = new ProtobufTagBuilder();
        optionsTag.tag(2);
        options.withProperty(optionsTag.build()).build();
        // The tags run 1, 2, 3 in declaration order, so a further field would take tag 4 to keep
        // them distinct.
        com.google.firebase.encoders.FieldDescriptor.Builder imageInfo = com.google.firebase.encoders.FieldDescriptor.builder("imageInfo");
        ProtobufTagBuilder imageInfoTag = new ProtobufTagBuilder();
        imageInfoTag.tag(3);
        imageInfo.withProperty(imageInfoTag.build()).build();
    }

    private InferenceLogEventEncoder() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        InferenceLogEvent event = (InferenceLogEvent) obj;
        com.google.firebase.encoders.ObjectEncoderContext context = (com.google.firebase.encoders.ObjectEncoderContext) obj2;
        throw null;
    }
}
