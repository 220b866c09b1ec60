package app.inapp;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class PendingIntentFactory {
    public PendingIntent createActivityPendingIntent(Context context, Intent intent){
        // Time-based request code so each notification keeps its own extras; no task stack,
        // unlike the per-notification code used otherwise.
        return PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT);
    }
}
