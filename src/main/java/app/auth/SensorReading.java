/*
 * Captures the first three values of a sensor event as nullable floats and formats them as
 * labelled text. The fields stay null when the event is null or carries fewer than three values,
 * and toString then prints null for each of them.
 */
package app.auth;

import app.text2.KeyUtil;
import app.text2.SeedUtil;
import app.text2.ValueUtil;

import android.hardware.SensorEvent;

public final class SensorReading {
    public Float xValue;
    public Float yValue;
    public Float zValue;

    public SensorReading(SensorEvent sensorEvent) {
        if (sensorEvent != null) {
            float[] values = sensorEvent.values;
            // Values past index 2 are ignored. An event with only two values sets none of the
            // fields, not just the third.
            if (values.length >= 3) {
                this.xValue = values[0];
                this.yValue = sensorEvent.values[1];
                this.zValue = sensorEvent.values[2];
            }
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        int seed = KeyUtil.seed();
        // Each value follows a label produced by KeyUtil.xorText. The StringBuilder appends a null
        // Float as the text "null".
        StringBuilder withX = sb.append(KeyUtil.xorText(seed * 5 % seed == 0 ? ""
                : ValueUtil.xorText(42, ""), 189)).append(this.xValue);
        int seed1 = KeyUtil.seed();
        StringBuilder withY = withX.append(KeyUtil.xorText(seed1 * 5 % seed1 != 0 ? KeyUtil.xorText("", 7) : "", 89))
                .append(this.yValue);
        int seed2 = KeyUtil.seed();
        StringBuilder withZ = withY.append(KeyUtil.xorText(seed2 * 5 % seed2 == 0 ? "" : SeedUtil.xorText("", 16), 6))
                .append(this.zValue);
        int seed3 = KeyUtil.seed();
        // A last label and a closing brace end the text.
        return withZ.append(KeyUtil.xorText(seed3 * 2 % seed3 == 0 ? "" : KeyUtil.xorText("", 101),
                300)).append('}').toString();
    }
}
