/*
 * Encoder singleton for ErrorEvent objects under the d_2 encoder interface. Loading the class
 * builds descriptors named eventType and errorCode, and the encode method casts both arguments but
 * never writes to the context.
 */
package app.events2;

final class ErrorEventEncoder implements com.google.firebase.encoders.d_2 {

  /**
   * Sole instance; the private constructor allows no other.
   */
  static final ErrorEventEncoder INSTANCE = new ErrorEventEncoder();

  // Builds the field descriptors; the results are not kept.
  static {
    com.google.firebase.encoders.c_2.b_2 eventTypeBuilder =
        com.google.firebase.encoders.c_2.a("eventType");
    FieldDescriptorBuilder eventTypeProperty = new FieldDescriptorBuilder();
    eventTypeProperty.setValue(1);
    eventTypeBuilder.b(eventTypeProperty.build()).a();
    com.google.firebase.encoders.c_2.b_2 errorCodeBuilder =
        com.google.firebase.encoders.c_2.a("errorCode");
    FieldDescriptorBuilder errorCodeProperty = new FieldDescriptorBuilder();
    errorCodeProperty.setValue(2);
    errorCodeBuilder.b(errorCodeProperty.build()).a();
  }

  private ErrorEventEncoder() {}

  @Override
  public final void a(Object _errorEvent, Object _encoderContext) {
    // A non-ErrorEvent argument throws ClassCastException here, before the throw below is reached;
    // null passes the cast.
    final ErrorEvent _errorEvent1 = (ErrorEvent) _errorEvent;
    final com.google.firebase.encoders.e_2 _encoderContext1 =
        (com.google.firebase.encoders.e_2) _encoderContext;
    // Always fails with a NullPointerException.
    throw null;
  }
}
