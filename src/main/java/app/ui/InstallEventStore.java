/*
 * Records that an InstallEvent has happened by storing a flag under the event's name in a private
 * SharedPreferences file.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import logging.AppLogger;
import logging.AppLoggerFactory;

public class InstallEventStore {
    private static final AppLogger log = AppLoggerFactory.forClass(InstallEventStore.class);
    private final SharedPreferences prefs;

    public InstallEventStore(Context context) {
        this.prefs = context.getSharedPreferences("GC_ONCE_PER_INSTALL_EVENTS", 0);
    }

    public boolean isTriggered(InstallEvent event) {
        // Only the key's presence counts, so renaming a constant makes events already saved under
        // the old name read as untriggered.
        return this.prefs.contains(event.name());
    }

    public void markTriggered(InstallEvent event) {
        this.prefs.edit().putBoolean(event.name(), true).apply();
        log.write("Saved event {}", event.name());
    }
}
