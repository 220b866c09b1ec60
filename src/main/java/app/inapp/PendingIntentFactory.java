package app.inapp;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class PendingIntentFactory {
    public PendingIntent createActivityPendingIntent(Context context, Intent intent){
        // Fixed request code 421 with no task stack, unlike the per-notification code used
        // otherwise.
        return PendingIntent.getActivity(context,421, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT);
    }
}
