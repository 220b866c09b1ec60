/*
 * Maps each of three Marker priorities to a distinct int and back again. A HashMap holds the
 * forward direction, and a SparseArray built from it holds the reverse. Both tables are filled
 * once, in the static initializer.
 */
package app.priority;

import android.util.SparseArray;

import java.util.HashMap;

import support.NonNull;

import transport.Marker;

public final class PriorityMapping {
    private static HashMap<Marker, Integer> valueByPriority = new HashMap<>();
    private static SparseArray<Marker> priorityByValue = new SparseArray<>();

    static {
        valueByPriority.put(Marker.DEFAULT, 0);
        valueByPriority.put(Marker.VERY_LOW, 1);
        valueByPriority.put(Marker.HIGHEST, 2);

        // Build the reverse lookup from the forward mapping
        for (Marker priority : valueByPriority.keySet()) {
            // append falls back to an ordinary put when a key is smaller than the last one, so
            // HashMap's unspecified key order still yields a correct table.
            priorityByValue.append(valueByPriority.get(priority), priority);
        }
    }

    public static int toValue(@NonNull Marker priority) {
        Integer value = valueByPriority.get(priority);
        // Any Marker other than DEFAULT, VERY_LOW and HIGHEST gets null here.
        if (value == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }
        return value;
    }

    @NonNull
    public static Marker fromValue(int value) {
        Marker priority = priorityByValue.get(value);
        // Any value outside 0 to 2, such as 5, gets null from the SparseArray and throws.
        if (priority == null) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return priority;
    }
}
