/*
 * Static entry points that wrap an error, a capture action, a flow step or a navigation step,
 * together with an extras map, into an Event. Each Event goes to the matching callback on the
 * object reached through a_2.E().M().g(). Each plain track method delegates to its WithExtras
 * variant with an empty map, so both paths share one guard: when a_2.L() returns false, nothing is
 * built or sent.
 */
package analytics.events;

import java.util.Collections;
import java.util.Map;

import net.melviren.android.capture.a_2;

import nullness.NonNull;

public final class AnalyticsTracker {

    public static void trackError(@NonNull ErrorAction errorAction) {
        // Collections.emptyMap is immutable, so whatever receives this Event cannot add entries to
        // its extras.
        trackErrorWithExtras(errorAction, Collections.<String, Object>emptyMap());
    }

    public static void trackErrorWithExtras(@NonNull ErrorAction errorAction, @NonNull Map<String, Object> extras) {
        // Checked before the getter chain runs, so while it is false no Event is allocated and no
        // getter is called.
        if (a_2.L()) {
            a_2.E().M().g()
                    .onErrorEvent(new Event<>(errorAction, extras));
        }
    }

    public static void trackAction(@NonNull CaptureAction captureAction) {
        trackActionWithExtras(captureAction, Collections.<String, Object>emptyMap());
    }

    public static void trackActionWithExtras(@NonNull CaptureAction captureAction, @NonNull Map<String, Object> extras) {
        if (a_2.L()) {
            // Every CaptureAction, not only HELP, is delivered through onHelpEvent.
            a_2.E().M().g()
                    .onHelpEvent(new Event<>(captureAction, extras));
        }
    }

    public static void trackFlow(@NonNull FlowEvent flowEvent) {
        trackFlowWithExtras(flowEvent, Collections.<String, Object>emptyMap());
    }

    public static void trackFlowWithExtras(@NonNull FlowEvent flowEvent, @NonNull Map<String, Object> extras) {
        if (a_2.L()) {
            a_2.E().M().g()
                    .onFlowEvent(new Event<>(flowEvent, extras));
        }
    }

    public static void trackNavigation(@NonNull NavigationEvent navigationEvent) {
        trackNavigationWithExtras(navigationEvent, Collections.<String, Object>emptyMap());
    }


    public static void trackNavigationWithExtras(@NonNull NavigationEvent navigationEvent, @NonNull Map<String, Object> extras) {
        if (a_2.L()) {
            a_2.E().M().g()
                    .onNavigationEvent(new Event<>(navigationEvent, extras));
        }
    }
}
