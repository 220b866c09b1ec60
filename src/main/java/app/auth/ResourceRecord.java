/*
 * Immutable record holding a key, a value, a source and a trigger time. Its constructor rejects
 * null strings before assigning anything.
 */
package app.auth;

import app.text2.CardConfigurationState2;

import kotlin.jvm.internal.Intrinsics;

public final class ResourceRecord extends RecordEntry {
    public final String key;
    public final String source;
    public final long triggerTime;
    public final String value;

    /**
     * The argument order is key, value, source, time, unlike the field order, so callers must pass
     * the value second and the source third.
     */
    public ResourceRecord(String key, String value, String source, long triggerTime) {
        super();
        int keySeed = CardConfigurationState2.seed();
        // Each null check runs before any assignment, so a failing check leaves no partly built
        // record.
        Intrinsics.checkNotNullParameter(key, CardConfigurationState2.decode(-77, keySeed * 2 % keySeed == 0 ? "" : CardConfigurationState2.decode(126, "")));
        int valueSeed = CardConfigurationState2.seed();
        Intrinsics.checkNotNullParameter(value, CardConfigurationState2.decode(138, valueSeed * 5 % valueSeed == 0 ? "" : CardConfigurationState2.decode(42, "")));
        int sourceSeed = CardConfigurationState2.seed();
        Intrinsics.checkNotNullParameter(source, CardConfigurationState2.decode(226, sourceSeed * 3 % sourceSeed != 0 ? CardConfigurationState2.decode(87, "") : ""));
        this.key = key;
        this.value = value;
        this.source = source;
        this.triggerTime = triggerTime;
    }
}
