/*
 * Singleton Firebase ObjectEncoder for ImageInfoEvent. Static initialization first stores the only
 * instance, then builds four field descriptors in order: errorCode, imageInfo, isColdCall and
 * params, tagged 1 to 4.
 */
package app.events2;

final class ImageInfoEncoder implements com.google.firebase.encoders.ObjectEncoder {
    static final ImageInfoEncoder INSTANCE;

    static {
        ImageInfoEncoder imageInfoEncoder = new ImageInfoEncoder();
        INSTANCE = imageInfoEncoder;
        // Each descriptor follows the same steps: a builder is made from the field name, a
        // TagBuilder is set to the field's number, and the built tag is attached as a property
        // before the descriptor is built.
        com.google.firebase.encoders.FieldDescriptor.Builder errorCode = com.google.firebase.encoders.FieldDescriptor.builder("errorCode");
        TagBuilder errorCodeTag = new TagBuilder();
        errorCodeTag.setTag(1);
        errorCode.withProperty(errorCodeTag.build()).build();
        com.google.firebase.encoders.FieldDescriptor.Builder imageInfo = com.google.firebase.encoders.FieldDescriptor.builder("imageInfo");
        TagBuilder imageInfoTag = new TagBuilder();
        imageInfoTag.setTag(2);
        imageInfo.withProperty(imageInfoTag.build()).build();
        com.google.firebase.encoders.FieldDescriptor.Builder isColdCall = com.google.firebase.encoders.FieldDescriptor.builder("isColdCall");
        TagBuilder isColdCallTag = new TagBuilder();
        isColdCallTag.setTag(3);
        isColdCall.withProperty(isColdCallTag.build()).build();
        com.google.firebase.encoders.FieldDescriptor.Builder params = com.google.firebase.encoders.FieldDescriptor.builder("params");
        TagBuilder paramsTag = new TagBuilder();
        paramsTag.setTag(4);
        params.withProperty(paramsTag.build()).build();
    }

    private ImageInfoEncoder() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // Both arguments are cast unchecked, so a wrong event or context type raises
        // ClassCastException.
        ImageInfoEvent event = (ImageInfoEvent) obj;
        com.google.firebase.encoders.ObjectEncoderContext context = (com.google.firebase.encoders.ObjectEncoderContext) obj2;
        throw null;
    }
}
