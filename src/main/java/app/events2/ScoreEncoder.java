/*
 * Singleton Firebase ObjectEncoder for ScoreEvent. Class initialization stores the instance and
 * builds descriptors scoreType tagged 1 and score tagged 2.
 */
package app.events2;

final class ScoreEncoder implements com.google.firebase.encoders.ObjectEncoder {
    static final ScoreEncoder INSTANCE;

    static {
        ScoreEncoder scoreEncoder = new ScoreEncoder();
        INSTANCE = scoreEncoder;
        // Each field is described by name, then given a tag made by a TagBuilder as a property
        // before the descriptor is built.
        com.google.firebase.encoders.FieldDescriptor.Builder scoreType = com.google.firebase.encoders.FieldDescriptor.builder("scoreType");
        TagBuilder scoreTypeTag = new TagBuilder();
        scoreTypeTag.setTag(1);
        scoreType.withProperty(scoreTypeTag.build()).build();
        com.google.firebase.encoders.FieldDescriptor.Builder score = com.google.firebase.encoders.FieldDescriptor.builder("score");
        TagBuilder scoreTag = new TagBuilder();
        scoreTag.setTag(2);
        score.withProperty(scoreTag.build()).build();
    }

    private ScoreEncoder() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // An event that is not a ScoreEvent, or a second argument that is not a context, fails the
        // unchecked cast.
        ScoreEvent event = (ScoreEvent) obj;
        com.google.firebase.encoders.ObjectEncoderContext context = (com.google.firebase.encoders.ObjectEncoderContext) obj2;
        throw null;
    }
}
