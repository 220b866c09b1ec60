/*
 * Object encoder for IdentifiedLanguage values, which EncoderConfig registers through the single
 * INSTANCE. Loading the class runs a static block that builds field descriptors named confidence
 * and languageCode with protobuf tags 1 and 2. encode casts its first argument to
 * IdentifiedLanguage and its second to an ObjectEncoderContext, so an object of any other type
 * fails with ClassCastException.
 */
package app.events2;

final class ConfidenceLanguageEncoder implements com.google.firebase.encoders.ObjectEncoder {
    static final ConfidenceLanguageEncoder INSTANCE = new ConfidenceLanguageEncoder();

    // Field descriptors with their protobuf tags.
    static {
        com.google.firebase.encoders.FieldDescriptor.Builder confidence = com.google.firebase.encoders.FieldDescriptor.builder("confidence");
        ProtobufTagBuilder confidenceTag = new ProtobufTagBuilder();
        confidenceTag.tag(1);
        confidence.withProperty(confidenceTag.build()).build();
        com.google.firebase.encoders.FieldDescriptor.Builder languageCode = com.google.firebase.encoders.FieldDescriptor.builder("languageCode");
        ProtobufTagBuilder languageCodeTag = new ProtobufTagBuilder();
        languageCodeTag.tag(2);
        languageCode.withProperty(languageCodeTag.build()).build();
    }

    private ConfidenceLanguageEncoder() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        IdentifiedLanguage language = (IdentifiedLanguage) obj;
        com.google.firebase.encoders.ObjectEncoderContext context = (com.google.firebase.encoders.ObjectEncoderContext) obj2;
        throw null;
    }
}
