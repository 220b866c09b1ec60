package com.ralnoro.ia.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import app.util.Logger;

import com.ralnoro.mkt.mobile.sdk.server.MidtierServicesException;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;

/**
 * The AdView class represents an ad view. This class manages all interactions
 * with the delegate. If a delegate is present, it will be notified of progress,
 * failures, and other updates. See {@link AdDelegate}.
 * 
 * AdView inherits from {@link RelativeLayout}.
 */
public abstract class AdView extends RelativeLayout {

    /**
     * The MraidView that loads and renders the ad. init creates it, so it is non-null once any
     * constructor returns.
     */
    protected MraidView adView;

    private final String tag = AdView.class.getSimpleName();

    private AdViewListener listener;

    /**
     * The delegate is held weakly. When it is unset or has been collected, getDelegate falls back
     * to defaultDelegate.
     */
    protected WeakReference<AdDelegate> delegateRef = new WeakReference<AdDelegate>(
            null);

    protected AdDelegate defaultDelegate = new AdDelegate();

    private boolean ready = false;

    private boolean redirected = false;
    private boolean noFill = false;
    private Integer fcid = null;

    public AdView(Context context) {
        super(context);
        init(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void createWebView(Context context) {
        adView = new MraidView(context, listener);
        addView(adView);
    }

    /** Initializes the ad view properties */
    private void init(Context context) {
        Log.d(AdView.class.getSimpleName(), "Initializing AbstractAd");
        /* Initialize Values */
        defaultDelegate = new AdDelegate();

        listener = new AdViewListener();
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        // This must run after listener is assigned, because MraidView takes the listener at
        // construction and would otherwise receive null.
        createWebView(context);

    }

    protected ContentStatus checkResult(String result) {
        return ContentStatus.success;
    }

    /**
     * A 404 is reported as "Spot Not Found". Any other status passes the server message prefixed
     * with ": ", or an empty string when there is no message. For example, 500 with "busy" gives
     * ": busy".
     */
    protected void reportRedirectError(MidtierServicesException e, AdView ad,
            String url) {
        Logger.error(url, "Error fetching ad redirect.");
        int status = e.getErrorData().getCode();
        if (status == 404) {
            getDelegate().onAdFailed(ad, status, "Spot Not Found", null);
        } else {
            String msg = e.getErrorData().getMessage();
            getDelegate().onAdFailed(ad, status,
                    ((msg != null) ? ": " + msg : ""), null);
        }
    }

    public Activity getActionActivity() {
        return this.adView.getActionActivity();
    }

    /**
     * Gets the delegate associated with the ad. See {@link AdDelegate}.
     */
    public AdDelegate getDelegate() {
        // The caller must keep its own strong reference to the delegate. Otherwise callbacks
        // silently go to defaultDelegate, which ignores events and allows every request.
        AdDelegate delegate = delegateRef.get();
        return (delegate == null) ? defaultDelegate : delegate;
    }

    public Activity getParentActivity() {
        return this.adView.getActivity();
    }

    public WebView getWebView() {
        return this.adView.webView;
    }

    /**
     * Loads the content at the given ad URL.
     * 
     * @param url
     *            Content URL (required)
     */
    public void loadUrl(AdUrl url) {
        // Per-load state is cleared before the new load starts, so onReady never sees fill results
        // left from a previous ad.
        noFill = false;
        redirected = false;
        fcid = null;
        adView.loadContent(url.toString());
    }

    public void setActionInBrowser(boolean action) {
        this.adView.setActionInBrowser(action);
    }

    /**
     * Sets the delegate for the ad view.
     * 
     * @Param delegate Delegate (required) See {@link AdDelegate}
     */
    public void setDelegate(AdDelegate delegate) {
        // Only a weak reference is kept. Passing null reverts to defaultDelegate.
        delegateRef = new WeakReference<AdDelegate>(delegate);
    }

    /**
     * Sets the initial scale of the content view.
     * 
     * @param scale
     *            Initial scale for the content view. Zoom is in percent.
     */
    public void setScale(int scale) {
        adView.webView.setInitialScale(scale);
    }

    /**
     * Forwards MraidView events to the current delegate, always through getDelegate. The delegate
     * receives the outer AdView, not the MraidView.
     */
    private class AdViewListener implements MraidView.MraidListener {

        @Override
        public void onCollapsed(MraidView mraidView) {
            getDelegate().onAdCollapsed(AdView.this);
        }

        @Override
        public void onDialogOpened(MraidView mraidView) {
            getDelegate().onAdExpanded(AdView.this);
        }

        @Override
        public void onError(MraidView mraidView, int status, String message,
                String errorType) {
            getDelegate().onAdFailed(AdView.this, status, message, errorType);
        }

        @Override
        public void onExpanded(MraidView mraidView) {
            getDelegate().onAdStarted(AdView.this);
        }

        /**
         * Checks the loaded content for a fill indicator and reports the
         * result to the delegate.
         */
        @Override
        public void onReady(MraidView adView) {
            /* START at server rendering check */
            String url = adView.getHtml();

            // This is a substring test, so any FCID value starting with '-' or '0' counts as no
            // fill. No fill ends the callback before onAdLoaded.
            noFill = url.contains("/FCID=-") || url.contains("/FCID=0");
            if (noFill) {
                getDelegate().onNoFill(AdView.this);
                return;
            }

            // This is always true here, because the no-fill case has already returned.
            redirected = !noFill;

            // The offset of 6 skips "/FCID=". NumberFormat reads leading digits only, so
            // ".../FCID=42/x" gives 42. An unparsable or absent FCID becomes -1.
            int idx = url.indexOf("/FCID=");
            if (idx >= 0) {
                try {
                    NumberFormat nf = NumberFormat.getIntegerInstance();
                    Number nbr = nf.parse(url.substring(idx + 6));
                    fcid = nbr.intValue();
                } catch (Exception e) {
                    fcid = -1;
                }
            } else {
                fcid = -1;
            }
            /* END at server rendering check */

            ContentStatus status = checkResult(url);
            // A non-success status is reported with its ordinal as the error code, and onAdLoaded
            // is skipped. As defined here, checkResult always returns success.
            if (status != ContentStatus.success) {
                getDelegate().onAdFailed(AdView.this, status.ordinal(),
                        status.toString(), null);
                return;
            }
            getDelegate().onAdLoaded(AdView.this);
        }

        @Override
        public boolean shouldClose(MraidView mraidView) {
            return getDelegate().canExpand(AdView.this);
        }

        @Override
        public boolean shouldExpand(MraidView mraidView, String url) {
            return getDelegate().shouldOpenUrl(AdView.this, url);
        }

        @Override
        public boolean shouldOpenUrl(MraidView mraidView, String url) {
            return getDelegate().shouldHandleUrl(AdView.this, url);
        }

        @Override
        public boolean shouldResize(MraidView adView, Rect rect) {
            return getDelegate().shouldResize(AdView.this, rect);
        }

        /**
         * Called when resize view is closed
         * 
         * @param mraidView
         */
        @Override
        public void onResizeClosed(MraidView mraidView) {
            getDelegate().onAdClicked(AdView.this);
        }
    }
}
