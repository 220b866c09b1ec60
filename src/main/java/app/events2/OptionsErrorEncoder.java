/*
 * Singleton Firebase ObjectEncoder for OptionsErrorEvent. Static initialization stores the
 * instance and builds two descriptors, options tagged 1 and errorCode tagged 2.
 */
package app.events2;

final class OptionsErrorEncoder implements com.google.firebase.encoders.ObjectEncoder {
    static final OptionsErrorEncoder INSTANCE;

    static {
        OptionsErrorEncoder optionsErrorEncoder = new OptionsErrorEncoder();
        INSTANCE = optionsErrorEncoder;
        // Each descriptor is made by naming the field, attaching a tag built by a TagBuilder as a
        // property, and then building it.
        com.google.firebase.encoders.FieldDescriptor.Builder options = com.google.firebase.encoders.FieldDescriptor.builder("options");
        TagBuilder optionsTag = new TagBuilder();
        optionsTag.setTag(1);
        options.withProperty(optionsTag.build()).build();
        com.google.firebase.encoders.FieldDescriptor.Builder errorCode = com.google.firebase.encoders.FieldDescriptor.builder("errorCode");
        TagBuilder errorCodeTag = new TagBuilder();
        errorCodeTag.setTag(2);
        errorCode.withProperty(errorCodeTag.build()).build();
    }

    private OptionsErrorEncoder() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // Because the casts are unchecked, an argument that is not an OptionsErrorEvent or not a
        // context throws ClassCastException.
        OptionsErrorEvent event = (OptionsErrorEvent) obj;
        com.google.firebase.encoders.ObjectEncoderContext context = (com.google.firebase.encoders.ObjectEncoderContext) obj2;
        throw null;
    }
}
