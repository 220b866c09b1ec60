/*
 * Encoder singleton for LanguageEvent objects under the d_2 encoder interface. Loading the class
 * builds four named descriptors: inferenceCommonLogEvent, options, identifyLanguageResult and
 * identifyPossibleLanguagesResult. Its first two names match those in InferenceLogEncoder, with
 * the same numbers 1 and 2. The encode method checks both argument types by casting but never
 * writes to the context.
 */
package app.events2;

final class LanguageIdentifyEncoder implements com.google.firebase.encoders.d_2 {

  /**
   * Only instance; the private constructor prevents creating more.
   */
  static final LanguageIdentifyEncoder INSTANCE = new LanguageIdentifyEncoder();

  // Builds the field descriptors; the results are not kept.
  static {
    com.google.firebase.encoders.c_2.b_2 inferenceCommonLogEventBuilder =
        com.google.firebase.encoders.c_2.a("inferenceCommonLogEvent");
    FieldDescriptorBuilder inferenceCommonLogEventProperty = new FieldDescriptorBuilder();
    // Numbers 1 to 4 follow declaration order, one distinct value per descriptor.
    inferenceCommonLogEventProperty.setValue(1);
    inferenceCommonLogEventBuilder.b(inferenceCommonLogEventProperty.build()).a();
    com.google.firebase.encoders.c_2.b_2 optionsBuilder =
        com.google.firebase.encoders.c_2.a("options");
    FieldDescriptorBuilder optionsProperty = new FieldDescriptorBuilder();
    optionsProperty.setValue(2);
    optionsBuilder.b(optionsProperty.build()).a();
    com.google.firebase.encoders.c_2.b_2 identifyLanguageResultBuilder =
        com.google.firebase.encoders.c_2.a("identifyLanguageResult");
    FieldDescriptorBuilder identifyLanguageResultProperty = new FieldDescriptorBuilder();
    identifyLanguageResultProperty.setValue(3);
    identifyLanguageResultBuilder.b(identifyLanguageResultProperty.build()).a();
    com.google.firebase.encoders.c_2.b_2 identifyPossibleLanguagesResultBuilder =
        com.google.firebase.encoders.c_2.a("identifyPossibleLanguagesResult");
    FieldDescriptorBuilder identifyPossibleLanguagesResultProperty = new FieldDescriptorBuilder();
    identifyPossibleLanguagesResultProperty.setValue(4);
    identifyPossibleLanguagesResultBuilder.b(identifyPossibleLanguagesResultProperty.build()).a();
  }

  private LanguageIdentifyEncoder() {}

  @Override
  public final void a(Object _languageEvent, Object _encoderContext) {
    // This cast throws ClassCastException for a non-LanguageEvent, so type errors surface before
    // the throw below; a null argument passes both casts.
    final LanguageEvent _languageEvent1 = (LanguageEvent) _languageEvent;
    final com.google.firebase.encoders.e_2 _encoderContext1 =
        (com.google.firebase.encoders.e_2) _encoderContext;
    // Always fails with a NullPointerException.
    throw null;
  }
}
