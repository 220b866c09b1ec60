/*
 * Deletes files in the collector's remote files directory whose last modification is more than a
 * day old, and logs how many were removed. A failed deletion is logged for that file without
 * stopping the loop, and any other error ends the task with a log line instead of an exception.
 */
package app.task;

import app.core.SasCollector;
import app.util.Logger;

import java.io.File;

public class ImageCleanupTask extends BaseTask {
    /**
     * 86,400,000 ms; the product fits in an int before it widens to long.
     */
    private static final long MILLIS_IN_DAY = 24 * 60 * 60 * 1000;
    private final String tag = ImageCleanupTask.class.getSimpleName();

    @Override
    public void run() {
        Logger.debug(tag, "Begin remote image cleanup...");

        try {
            File file = SasCollector.getCollectorInstance().getRemoteFilesDir();
            // A missing directory is only logged; listFiles then returns null, the loop is skipped
            // and the count stays zero.
            if(!file.exists()) {
                Logger.debug(tag, "Remote image dir does not exist: " + file.getAbsolutePath());
            }

            File[] entries = file.listFiles();
            int deleted = 0;
            if(entries != null && entries.length > 0) {
                for(File entry : entries) {
                    // A file modified 25 hours ago gives 90,000,000 ms and is deleted; one exactly
                    // 24 hours old is kept because the comparison is strict.
                    long msDelta = System.currentTimeMillis() - entry.lastModified();

                    // The remote files must have been modified more than 24 hours ago...
                    if(msDelta > MILLIS_IN_DAY) {
                        try {
                            if(!entry.delete()) {
                                Logger.error(tag, "Failed to clean up remote image file: " + entry.getAbsolutePath());
                            } else {
                                deleted++;
                            }
                        } catch(Throwable t) {
                            Logger.error(tag, "Error cleaning up remote image file: " +
                                    entry.getAbsolutePath() + " :: " +
                                    t.getClass().getSimpleName() + " :: " +
                                    t.getMessage()
                            );
                        }
                    }
                }
            }

            Logger.debug(tag, "Cleanup completed.  Deleted " + deleted);
        } catch(Throwable t) {
            Logger.error(tag, "Error cleaning up remote files: " +
                    t.getClass().getSimpleName() + " :: " +
                    t.getMessage()
            );
        }
    }
}
