package com.ralnoro.mkt.mobile.sdk.ads;

import app.core.CollectorBase;

import app.core.SasCollector;

import app.task.AdRedirectTask;

import app.util.Logger;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;

import com.ralnoro.ia.android.sdk.AdDelegate;
import com.ralnoro.ia.android.sdk.AdUrl;
import com.ralnoro.ia.android.sdk.AdView;
import com.ralnoro.ia.android.sdk.DefaultAdView;
import com.ralnoro.ia.android.sdk.InterstitialWebActivity;
import com.ralnoro.ia.android.sdk.ContentStatus;
import com.ralnoro.mkt.mobile.sdk.server.MidtierServicesException;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Ad view that reports collector events (spot_requested, spot_change, spot_viewable,
 * spot_default_delivered, spot_failed, spot_clicked) around the base ad behavior. It also receives
 * the redirect result that supplies the URL the ad is loaded from.
 */
public class SASCollectorAd extends DefaultAdView implements AdRedirectTask.RedirectListener {

	// whether the click through activity is registered; unregistered means action links open in the browser
	private static Boolean activityRegistered = null;
    private final String logTag = SASCollectorAd.class.getSimpleName();
    private boolean visible = true;  // visibility last set through setVisibility
    private boolean windowVisible = true;  // used to indicate if the view has turned hidden/visible due to window state change

    // Collector related attributes
    private String spotId = null;
    private String creativeId = null;
    private String taskId = null;
    private String recGroup = null;
    private Map<String, String> requestParams = null;

    private AdDelegate internalDelegate = null;
    private AdDelegate externalDelegate = null;

    /**
     * Set by onAdFailed and read by shouldHandleUrl, so a failed ad produces no click events.
     * Cleared at the start of loadSpot and when checkResult succeeds.
     */
    private boolean loadFailed = false;   // track if the ad load failed

	public SASCollectorAd(Context context) {
		super(context);
		setupIADelegate(context);
	}

	public SASCollectorAd(Context context, AttributeSet attrs) {
		super(context, attrs);
        setupIADelegate(context);
	}

	public SASCollectorAd(Context context, AttributeSet attrs, int defaultStyle) {
		super(context, attrs, defaultStyle);
        setupIADelegate(context);
	}

    /**
     * Returns a new map on every call, so callers can add keys without touching another event's
     * attributes. A missing id is sent as "" rather than null. rec_group is left out when it is
     * null or empty.
     */
    private Map<String, String> getEventAttributes() {
        Map<String, String> eventAttributes = new HashMap<>(3);
        eventAttributes.put("spot_id", Objects.toString(spotId, ""));
        eventAttributes.put("task_id", Objects.toString(taskId, ""));
        eventAttributes.put("creative_id", Objects.toString(creativeId, ""));
        if (recGroup != null && !recGroup.isEmpty())
            eventAttributes.put("rec_group", recGroup);
        return eventAttributes;
    }

    /**
     * Installs the internal ad delegate, which tracks collector events and forwards each callback
     * to the external delegate, if one is set.
     */
    private void setupIADelegate(Context context) {
        // determine if activity is registered.  This sets whether action links open in the browser or inside webview
        if (activityRegistered == null) {
            try {
                ComponentName cn = new ComponentName(context, InterstitialWebActivity.class);
                context.getPackageManager().getActivityInfo(cn,0);
                activityRegistered = true;
            } catch (PackageManager.NameNotFoundException e) {
                Logger.warn(logTag, InterstitialWebActivity.class.getSimpleName() + " activity is not registered, defaulting to external browser for click through.");
                activityRegistered = false;
            }
        }
        // Unboxing is safe here because both branches above assign a value.
        setActionInBrowser(!activityRegistered);

        // Set SAS default implementation.  This will handle all base Ad behavior that we don't need to change.
        super.setDelegate(internalDelegate = new AdDelegate() {
            // Each callback is forwarded to the external delegate, if set, along with the default behavior.

            @Override
            public void onAdCollapsed(AdView adView) {
                // In every void callback the external delegate runs first and the default behavior
                // runs after it.
                if (externalDelegate != null)
                    externalDelegate.onAdCollapsed(adView);
                super.onAdCollapsed(adView);
            }

            @Override
            public void onAdExpanded(AdView adView) {
                if (externalDelegate != null)
                    externalDelegate.onAdExpanded(adView);
                super.onAdExpanded(adView);
            }

            @Override
            public void onNoFill(AdView adView) {
                Logger.debug(logTag, "Default Ad loaded: " + spotId);
                // Default content tracked as spot-default event
                trackEvent("spot_default_delivered", null);

                if (externalDelegate != null)
                    externalDelegate.onNoFill(adView);
                super.onNoFill(adView);
            }

            @Override
            public void onAdStarted(AdView adView) {
                if (externalDelegate != null)
                    externalDelegate.onAdStarted(adView);
                super.onAdStarted(adView);
            }

            @Override
            public void onAdFailed(AdView adView, int code, String message, String extra) {
                Logger.debug(logTag, "Ad Load failed: " + spotId);
                // set loadFailed
                loadFailed = true;

                // Load collector attributes to the event, send it
                Map<String, String> eventAttributes = getEventAttributes();
                // These message strings match the ContentStatus constant names returned by
                // checkResult. They are only translated when paired with the listed code.
                if (code == 0 && message != null && message.equals("noHtmlContent")) {  // no html content
                    eventAttributes.put("errorCode", "No HTML content");
                } else if (code == 2 && message != null && message.equals("noExpectedTags")) {  // missed either creative_id and/or task_id
                    eventAttributes.put("errorCode", "no creative_id and/or task_id");
                } else if (code == 3 && message != null && message.equals("contentParseFailure")) {  // content parse failure
                    eventAttributes.put("errorCode", "Html contains invalid tags");
                } else {
                    // Any other failure is reported as the code, plus the message when present.
                    // For example, code 5 with "timeout" gives "5: timeout", and code 5 with a
                    // null message gives "5".
                    eventAttributes.put("errorCode", (message == null || message.isEmpty()) ? code + "" : code + ": " + message);
                }
                trackEvent("spot_failed", eventAttributes);

                if (externalDelegate != null)
                    externalDelegate.onAdFailed(adView, code, message, extra);
                super.onAdFailed(adView, code, message, extra);
            }

            @Override
            public void onAdLoaded(AdView adView) {
                Logger.debug(logTag, "Ad loaded: " + spotId);
                // Load collector attributes to the event, send it
                trackEvent("spot_change", getEventAttributes());
                // Each event gets its own attribute map from a separate getEventAttributes call.
                if (visible && windowVisible)
                    trackEvent("spot_viewable", getEventAttributes());

                if (externalDelegate != null)
                    externalDelegate.onAdLoaded(adView);
                super.onAdLoaded(adView);
            }

            @Override
            public void onAdClicked(AdView adView) {
                if (externalDelegate != null)
                    externalDelegate.onAdClicked(adView);
                super.onAdClicked(adView);
            }

            // Every URL the ad asks to handle counts as a click while the load has not failed.
            @Override
            public boolean shouldHandleUrl(AdView adView, String url) {
                // track clicks, if Ad load is not a failure state
                if (!loadFailed) {
                    // Load collector attributes to the event, send it
                    Map<String, String> eventAttributes = getEventAttributes();
                    eventAttributes.put("uri", url);
                    trackEvent("spot_clicked", eventAttributes);
                }
                boolean external = super.shouldHandleUrl(adView, url);
                // The external delegate is asked only when the default returns true, so either one
                // can veto. The external delegate is never consulted once the default says false.
                // The same rule applies to the three methods below.
                return (externalDelegate == null || !external) ? external : externalDelegate.shouldHandleUrl(adView, url);
            }

            @Override
            public boolean canExpand(AdView adView) {
                boolean external = super.canExpand(adView);
                return (externalDelegate == null || !external) ? external : externalDelegate.canExpand(adView);
            }

            @Override
            public boolean shouldOpenUrl(AdView adView, String url) {
                boolean external = super.shouldOpenUrl(adView, url);
                return (externalDelegate == null || !external) ? external : externalDelegate.shouldOpenUrl(adView, url);
            }

            @Override
            public boolean shouldResize(AdView adView, Rect size) {
                boolean external = super.shouldResize(adView, size);
                return (externalDelegate == null || !external) ? external : externalDelegate.shouldResize(adView, size);
            }
        });
    }

    private void trackEvent(String type, Map<String, String> eventAttributes) {
        CollectorBase.getInstance().addAppEvent(type, eventAttributes);
    }

    // Callbacks for AdRedirectTask events.

    @Override
    public void onError(MidtierServicesException ex) {
        reportRedirectError(ex, this, logTag);
    }

    @Override
    public void onRedirect(String collectorUrl) {
        Logger.debug(logTag, "Loading ad redirect: " + collectorUrl);
        // A null, empty or whitespace-only redirect is reported as a failure with code 0, and no
        // request is made.
        if (collectorUrl == null || collectorUrl.trim().length() == 0) {
            delegateRef.get().onAdFailed(this, 0, "Invalid Ad Redirect.", null);
        } else {
            try {

                // Prepare an AdURL ready to perform the ad request.
                if (requestParams != null){
                    // Values are Base64 encoded without padding, then '/' becomes '-' and '+'
                    // becomes '.'. For example, "~~~" encodes to "fn5+", which is sent as "fn5.".
                    // The copy of the caller's map taken by loadSpot is rewritten in place.
                    for (Map.Entry<String, String> entry : requestParams.entrySet()) {
                        // base64 encode values
                        String encodedValue = Base64.encodeToString(entry.getValue().getBytes(), (Base64.NO_WRAP | Base64.NO_PADDING));
                        // Replaces all "/" with "-" and "+" with "."
                        encodedValue = encodedValue.replace('/', '-');
                        encodedValue = encodedValue.replace('+', '.');
                        // replace raw value with b64 encoded value
                        requestParams.put(entry.getKey(), encodedValue);
                    }
                }
                final AdUrl adUrl = new AdUrl(collectorUrl, requestParams);
                // loadUrl works on the view, so it is posted to the UI thread. onRedirect is
                // reached from the AdRedirectTask run on the collector executor.
                getParentActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // Perform an Ad request.
                            loadUrl(adUrl);
                        } catch (Exception e) {

                            // Failures on the UI thread are routed to onError instead of escaping
                            // the Runnable.
                            SASCollectorAd.this.onError(new MidtierServicesException(e));
                        }
                    }
                });

            } catch (IOException e) {
                this.onError(new MidtierServicesException(e));
            }
        }
    }

    /**
     *  Extension to the default implementation to check our html content for the expected data tags.
     *  Null/empty strings will be rejected as failures.  Extract the creative and task ID.
     */
    @Override
    protected ContentStatus checkResult(String html) {
        Logger.debug(logTag, "Processing Ad content: %s", html);
        if (html == null || html.isEmpty()) {
            return ContentStatus.noHtmlContent;
        }
        List<AdContentParser.DataTag> tags = new AdContentParser().parseDataTags(html);
        // Ids are only overwritten when a tag carries them, so the last tag that has a given id
        // wins. loadSpot clears them beforehand, so an ad without the tags fails instead of
        // reusing the previous ad's ids.
        for (AdContentParser.DataTag tag : tags) {
            for (Map.Entry attribute : tag.attributes.entrySet()) {
                Logger.debug(logTag, "Data tag attribute: " + attribute.getKey() + "=" + attribute.getValue());
            }
            String creative = tag.attributes.get("data-creativeid");
            if (creative != null) {
                creativeId = creative;
            }
            String task = tag.attributes.get("data-taskid");
            if (task != null) {
                taskId = task;
            }
            String recommendation = tag.attributes.get("data-recgroup");
            if (recommendation != null) {
                recGroup = recommendation;
            }
        }
        getEventAttributes();
        // Both creative and task ids must be non-empty for success. The rec group is optional.
        if (creativeId == null || creativeId.isEmpty() || taskId == null || taskId.isEmpty()) {
            return ContentStatus.noExpectedTags;
        }
        loadFailed = false;  // reset load failure on successful load of ad
        return ContentStatus.success;
    }

    /**
     * visible tracks visibility set through setVisibility
     * windowVisible tracks window state change
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        windowVisible = (visibility == View.VISIBLE);
    }

    // ----------------------------------------------------------------------------------------

    /**
     * Sets all attributes and loads an ad.
     */

    public void loadSpot(String spotId, Map<String, String> attributes) {
        Logger.d("SASCollectorAd.load", spotId, attributes);
        loadFailed = false;  // reset load failure on init of load
        // When the collector is not initialized, nothing is requested and the previous spot and
        // ids are left as they were.
        if (!CollectorBase.getInstance().isInitialized()) {
            Logger.error(logTag, "SASCollector is not initialized, unable to load spot.");
        } else {
            this.spotId = spotId;
            this.requestParams = (attributes == null) ? null : new HashMap<>(attributes);

            // Cleared before spot_requested is sent, so that event carries empty creative and task
            // ids.
            this.creativeId = null;
            this.taskId = null;
            this.recGroup = null;

            // Load collector attributes to the event, send it
            trackEvent("spot_requested", getEventAttributes());

            // Perform redirect
            SasCollector.getCollectorInstance().getExecutor().executeOrDefer(new AdRedirectTask(this.spotId, this), true);
        }
    }

    @Override
    public void setDelegate(AdDelegate delegate) {
        this.externalDelegate = delegate;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        this.visible = (visibility == View.VISIBLE);
    }

}
