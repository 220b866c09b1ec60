/*
 * Hands an arbitrary in-memory object to a new activity through a static map keyed by an integer
 * id, because only the id goes into the Intent. start checks the class, registers the object and
 * launches. onCreate looks the object up, finishes at once if none is found, and otherwise calls
 * the subclass's setUpContent. The entry is removed on destroy unless state was saved after the
 * last resume, so a recreated instance with the same Intent can still find it.
 */
package com.ralnoro.ia.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public abstract class LaggingActivity extends Activity {
    
    private static Map<Integer, Object> pendingActivities = new HashMap<Integer, Object>();
    /**
     * Ids start at 0 and only increase, so each start call gets a distinct key within the process.
     */
    private static int nextActivityId = 0;
    
    private static Object getPending(int activityId) {
        return pendingActivities.get(activityId);
    }
    
    private static int registerPending(Object extra) {
        int activityId = nextActivityId++;
        pendingActivities.put(activityId, extra);
        return activityId;
    }
    
    private static void removePending(int activityId) {
        if (pendingActivities.get(activityId) != null) {
            pendingActivities.remove(activityId);
        }
    }
    
    protected static void start(Context context, Class activityClass, Object extra) {
        if (!LaggingActivity.class.isAssignableFrom(activityClass)) {
            throw new RuntimeException("LaggingActivity.start: activityClass must be a subclass of LaggingActivity.");
        }
        
        int activityId = registerPending(extra);
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("ACTIVITY_ID", activityId);
        context.startActivity(intent);
    }
    
    private int activityId;
    
    protected boolean stateSaved = false;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Intent intent = getIntent();
        // An Intent without the extra reads as id 0, which finds an object only if the first
        // registration is still pending.
        activityId = intent.getIntExtra("ACTIVITY_ID", 0);
        Object extra = getPending(activityId);
        
        if (extra == null) {
            finish();
            return;
        }
        
        setUpContent(savedInstanceState, extra);
    }
    
    @Override
    protected void onDestroy() {
        if (!stateSaved) {
            removePending(activityId);
        }
        super.onDestroy();
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Marks that a destroy may be followed by recreation; onResume clears it, so a destroy
        // after resuming removes the entry again.
        stateSaved = true;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        stateSaved = false;
    }
    
    abstract void setUpContent(Bundle savedInstanceState, Object extra);
    
}
