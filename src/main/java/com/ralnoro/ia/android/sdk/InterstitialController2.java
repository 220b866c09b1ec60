/*
 * Keeps the URL and close callback for one launch of the web activity, and passes itself as the
 * pending extra to LaggingActivity.start. During setup the activity registers itself here through
 * setActivity, so getActivity stays null until then. release calls the close callback at most once
 * and clears both references, so a second release calls nothing.
 */
package com.ralnoro.ia.android.sdk;

import android.content.Context;

public class InterstitialController2 {
    
    public interface OnCloseListener {
        void onClose();
    }
    
    private InterstitialWebActivity activity = null;
    private String url;
    private OnCloseListener closeListener;
    
    InterstitialWebActivity getActivity() {
        return activity;
    }
    
    protected String getUrl() {
        return url;
    }
    
    protected void release() {
        if (closeListener != null) {
            closeListener.onClose();
        }
        activity = null;
        closeListener = null;
    }
    
    protected void setActivity(InterstitialWebActivity activity) {
        this.activity = activity;
    }
    
    protected void start(Context context, String url, OnCloseListener closeListener) {
        this.url = url;
        this.closeListener = closeListener;
        LaggingActivity.start(context, InterstitialWebActivity.class, this);
    }
}
