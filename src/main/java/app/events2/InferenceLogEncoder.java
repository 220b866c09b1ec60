/*
 * Encoder singleton for InferenceEvent objects under the d_2 encoder interface. Class
 * initialization builds descriptors for inferenceCommonLogEvent, options and imageInfo, and the
 * encode method casts its arguments but never writes anything to the context.
 */
package app.events2;

final class InferenceLogEncoder implements com.google.firebase.encoders.d_2 {

  /**
   * Sole instance; the private constructor blocks any others.
   */
  static final InferenceLogEncoder INSTANCE = new InferenceLogEncoder();

  // Builds the field descriptors; the results are not kept.
  static {
    com.google.firebase.encoders.c_2.b_2 inferenceCommonLogEventBuilder =
        com.google.firebase.encoders.c_2.a("inferenceCommonLogEvent");
    FieldDescriptorBuilder inferenceCommonLogEventProperty = new FieldDescriptorBuilder();
    // Each descriptor's number is its position: inferenceCommonLogEvent 1, options 2, imageInfo 3.
    inferenceCommonLogEventProperty.setValue(1);
    inferenceCommonLogEventBuilder.b(inferenceCommonLogEventProperty.build()).a();
    com.google.firebase.encoders.c_2.b_2 optionsBuilder =
        com.google.firebase.encoders.c_2.a("options");
    FieldDescriptorBuilder optionsProperty = new FieldDescriptorBuilder();
    optionsProperty.setValue(2);
    optionsBuilder.b(optionsProperty.build()).a();
    com.google.firebase.encoders.c_2.b_2 imageInfoBuilder =
        com.google.firebase.encoders.c_2.a("imageInfo");
    FieldDescriptorBuilder imageInfoProperty = new FieldDescriptorBuilder();
    imageInfoProperty.setValue(3);
    imageInfoBuilder.b(imageInfoProperty.build()).a();
  }

  private InferenceLogEncoder() {}

  @Override
  public final void a(Object _inferenceLogEvent, Object _encoderContext) {
    // A non-InferenceEvent argument fails here with ClassCastException before the throw below;
    // null passes the cast.
    final InferenceEvent _inferenceLogEvent1 = (InferenceEvent) _inferenceLogEvent;
    final com.google.firebase.encoders.e_2 _encoderContext1 =
        (com.google.firebase.encoders.e_2) _encoderContext;
    // Always fails with a NullPointerException.
    throw null;
  }
}
