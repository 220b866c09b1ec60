/*
 * Singleton Firebase ObjectEncoder for InferenceLogEvent. It declares the same three fields and
 * tags as InferenceLogEncoder2: logEventKey as 1, eventCount as 2, and inferenceDurationStats as
 * 3. These descriptors are built once, during static initialization, right after the instance is
 * stored.
 */
package app.events2;

final class InferenceLogEventEncoder2 implements com.google.firebase.encoders.ObjectEncoder {
    static final InferenceLogEventEncoder2 INSTANCE;

    static {
        InferenceLogEventEncoder2 inferenceLogEventEncoder2 = new InferenceLogEventEncoder2();
        INSTANCE = inferenceLogEventEncoder2;
        // For each field, the name goes to a FieldDescriptor builder and the number goes to a new
        // TagBuilder, and the resulting tag is attached as a property before building.
        com.google.firebase.encoders.FieldDescriptor.Builder logEventKey = com.google.firebase.encoders.FieldDescriptor.builder("logEventKey");
        TagBuilder logEventKeyTag = new TagBuilder();
        logEventKeyTag.setTag(1);
        logEventKey.withProperty(logEventKeyTag.build()).build();
        com.google.firebase.encoders.FieldDescriptor.Builder eventCount = com.google.firebase.encoders.FieldDescriptor.builder("eventCount");
        TagBuilder eventCountTag = new TagBuilder();
        eventCountTag.setTag(2);
        eventCount.withProperty(eventCountTag.build()).build();
        com.google.firebase.encoders.FieldDescriptor.Builder inferenceDurationStats = com.google.firebase.encoders.FieldDescriptor.builder("inferenceDurationStats");
        TagBuilder inferenceDurationStatsTag = new TagBuilder();
        inferenceDurationStatsTag.setTag(3);
        inferenceDurationStats.withProperty(inferenceDurationStatsTag.build()).build();
    }

    private InferenceLogEventEncoder2() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // Passing anything but an InferenceLogEvent and an ObjectEncoderContext fails these casts
        // with ClassCastException.
        InferenceLogEvent event = (InferenceLogEvent) obj;
        com.google.firebase.encoders.ObjectEncoderContext context = (com.google.firebase.encoders.ObjectEncoderContext) obj2;
        throw null;
    }
}
