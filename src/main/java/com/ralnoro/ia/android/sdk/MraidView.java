package com.ralnoro.ia.android.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.core.SasCollector;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * View that hosts an MRAID ad inside a web view and drives its state changes
 * (loading, default, resized, expanded, hidden).
 */
public class MraidView extends RelativeLayout {

    /**
     * Process-wide switches shared by every instance; tracingEnabled gates traceLog output and is
     * pushed to the creative through setTracing once mraid.js has loaded.
     */
    public static boolean tracingEnabled = true;
    /**
     * The SMS and telephone switches only take effect when the device also reports telephony, see
     * isSmsEnabled and isTelEnabled.
     */
    public static boolean smsEnabled = true;
    public static boolean telEnabled = true;
    public static boolean calendarEnabled = false;
    public static boolean storePictureEnabled = false;
    /**
     * Zero rectangle used as an "unset" marker: resizeRect equal to it means no valid resize
     * properties, and resetting currentRect or maxRect to it forces the next refreshLayout to
     * treat the measurements as changed.
     */
    private static final Rect emptyRect = new Rect(0, 0, 0, 0);
    /**
     * Captured from the first web view built with an Activity context and reused by every
     * LoadingState as the fetch user agent.
     */
    private static String userAgent;
    /**
     * False whenever the context was not an Activity, which turns SMS and telephone links off.
     */
    private final boolean hasTelephony;
    protected DefaultListener defaultListener = new DefaultListener();
    protected Handler handler = new Handler();
    /**
     * Weak references keep this view from holding the activity and listener alive; getDelegate
     * falls back to defaultListener once the listener is collected.
     */
    protected WeakReference<Activity> activityRef;
    protected WeakReference<MraidListener> delegateRef;
    protected ScreenMetrics displayHelper;
    protected WebView webView;
    public boolean interstitial;
    /**
     * Set by the "loaded" command and cleared when a load starts; while false, evaluateJs silently
     * drops every call to the creative.
     */
    protected boolean mraidReady;
    /**
     * Filled by the page through JsBridge.receiveInnerHTML, returned by LinkHandlingState.getHtml
     * and cleared when a new load begins.
     */
    protected String innerHtml;
    protected int traceCount;
    protected boolean viewable;
    /**
     * Current state; almost every action on this view is forwarded to it, and setState is the only
     * place it is replaced.
     */
    private AdState state;
    private boolean actionInBrowser;
    private boolean expandFullscreen;
    /**
     * Pick the asset base URL in getBaseUrl when the collector is not using local spot resources.
     */
    private boolean useAssetBase;
    private boolean useCustomClose;
    private int orientation;
    private String assetPath;
    /**
     * defaultRect holds the screen size and maxRect the app content area, both from ScreenMetrics
     * in dp; currentRect is the web view's position relative to its parent.
     */
    private Rect defaultRect;
    private Rect currentRect;
    /**
     * expandSize is the size used for a non-fullscreen expand; maxSize mirrors the screen size,
     * and expandFullscreen is true while the two match.
     */
    private Size2 expandSize;
    private Size2 maxSize;
    private Rect maxRect;
    /**
     * Requested resize rectangle, offset from the ad's current position; it is only assigned after
     * applyResizeProperties passes every check.
     */
    private Rect resizeRect;
    /**
     * Built by applyResizeProperties and applied by ResizedState to the resized container and its
     * close area.
     */
    private RelativeLayout.LayoutParams closeLayoutParams;
    private RelativeLayout.LayoutParams resizedLayoutParams;

    /**
     * Only an Activity context gets a configured view; any other context just logs, and the web
     * view, metrics helper and references stay unset.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public MraidView(Context context, MraidListener listener) {
        super(context);
        MraidView.this.interstitial = false;
        MraidView.this.viewable = true;
        MraidView.this.traceCount = 0;
        MraidView.this.mraidReady = false;
        MraidView.this.expandFullscreen = true;
        MraidView.this.useCustomClose = false;
        MraidView.this.defaultRect = emptyRect;
        MraidView.this.maxRect = emptyRect;
        MraidView.this.currentRect = emptyRect;
        MraidView.this.orientation = -1; // -1 = SCREEN_ORIENTATION_UNSPECIFIED
        MraidView.this.actionInBrowser = false;
        // BaseState reports an empty name, so the first named state entered differs and its name
        // is sent; it also means setState never sees a null previous state.
        MraidView.this.state = new BaseState();
        if (context instanceof Activity) {
            // keep the parent activity.
            activityRef = new WeakReference<Activity>((Activity) context);

            // we need the listener in order to notify app of ad events.
            delegateRef = new WeakReference<MraidListener>(listener);

            // create our metrics helper and determine current screen measurements.
            displayHelper = new ScreenMetrics(activityRef.get());

            // create our main web view, we will connect the content later.
            webView = new ResizeAwareWebView(activityRef.get());
            // Exposes JsBridge to page script under the name SASIA_MRAID, so the creative can push
            // strings and its inner HTML back to the view.
            webView.addJavascriptInterface(new JsBridge(), "SASIA_MRAID");
            // A scale of zero leaves the initial zoom to the web view's default behaviour.
            webView.setInitialScale(0);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.setBackgroundColor(0x00000000); // transparent.
            webView.setWebChromeClient(new WebChromeClient());

            // enable hardware acceleration for the window.
            activityRef.get().getWindow()
                    .setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

            // retrieve the user-agent header once, just in case we need it later.
            if (userAgent == null) {
                // Only the first configured instance reads the user agent; later instances keep
                // the cached value.
                userAgent = webView.getSettings().getUserAgentString();
            }
            hasTelephony = activityRef.get().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);

            // and finally, attach the web view and refresh all layout params.
            setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // The web view is attached before the first refreshLayout so that its position
            // relative to this view can be measured.
            attachWebView(false);
            resetResizeRect();
            refreshLayout();
        } else {
            hasTelephony = false;
            Log.e(MraidView.class.getSimpleName(), "Parent context is not an Activity.  Unable to configure Ad content.");
        }
    }

    /**
     * Reports an error to the creative when the feature is off; isCalendarEnabled returns false,
     * so each request ends in that error.
     */
    private void createCalendarEvent(String url) {
        if (!isCalendarEnabled()) {
            notifyError("createCalendarEvent", "Calendar event creation feature is disabled.");
        }
    }

    /**
     * Serves mraid.js from the classpath first and falls back to the activity's assets; a null
     * result lets the web view fetch the request itself.
     */
    private WebResourceResponse loadMraidScript() {
        WebResourceResponse webResourceResponse = null;
        InputStream content = getClass()
                .getClassLoader()
                .getResourceAsStream("com/ralnoro/ia/android/sdk/res/js/mraid.js");
        if (content == null) {
            try {
                Log.w(MraidView.class.getSimpleName(), "mraid.js not found in classpath, attempting to load from assets.");
                final AssetManager assets = getActivity().getAssets();
                content = assets.open("mraid.js");
            } catch (IOException iox) {
                // An asset failure is only logged, so the method then returns null.
                Log.e(MraidView.class.getSimpleName(), "Unable to load mraid.js asset: " + iox.getLocalizedMessage());
            }
        }
        if (content != null) {
            webResourceResponse = new WebResourceResponse("application/javascript", "UTF-8", content);
        }
        return webResourceResponse;
    }

    /**
     * Opens the URI with an ACTION_VIEW intent from the current state's activity; any failure,
     * such as no app handling the URI, is reported to the creative as an error of the given
     * command.
     */
    private void openUri(String mraidCommand, Uri uri) {
        try {
            final Intent openIntent = new Intent(Intent.ACTION_VIEW, uri);
            final Activity activity = getActivity();
            activity.startActivity(openIntent);
        } catch (Exception ex) {
            notifyError(mraidCommand, "Exception attempting to open link. Exception=" + ex.toString() + " URL=" + uri.toString());
        }
    }

    /**
     * Re-reads screen and content sizes and sends setMaxSize only when one changed; a rotation
     * from 360x640 to 640x360 fails the equality check, updates defaultRect, maxSize and maxRect,
     * and sends the new values once.
     */
    private void updateSizes() {
        // retrieve the latest screen measurements and update the default position.
        Rect screenSize = displayHelper.getScreenSizeDp();
        Rect contentSize = displayHelper.getContentSizeDp();

        // if our screen size -or- our app area has changed, we then set our new default size and notify our MRAID creatives.
        if (!screenSize.equals(defaultRect) || !contentSize.equals(maxRect)) {
            defaultRect = screenSize;
            // Built from the new screen size, since defaultRect was just set to it.
            maxSize = new Size2(screenSize.width(), defaultRect.height());
            maxRect = contentSize;
            sendMaxSize();
        }

        // if the expand size follows the screen size, keep it in step with any screen size changes.
        if (expandFullscreen) {
            // Keeps a fullscreen expand size equal to the new maxSize; the match check inside
            // setExpandProperties then leaves expandFullscreen true.
            setExpandProperties(maxSize);
        }
    }

    /**
     * Any parse failure, including null or "abc", yields the fallback value instead of throwing.
     */
    private int parseIntOr(String value, int ifError) {
        try {
            return Integer.parseInt(value);
        } catch (Exception ex) {
            return ifError;
        }
    }

    private void playVideo(String url) {
        // start an intent to handle video playback.
        openUri("playVideo", Uri.parse(url));
    }

    /**
     * Refreshes sizes, then pushes the web view position to the creative only when it moved, and
     * lets the state react (DefaultState re-sends setDefaultPosition).
     */
    private void refreshLayout() {
        // before doing anything else, refresh the screen metrics.
        updateSizes();

        // now collect and store the current location of the webView relative to the parent.
        final Rect rect = displayHelper.getRelativeRect(webView);
        if (!rect.equals(currentRect)) {
            currentRect = rect;
            setPosition2();
            if (state != null) {
                state.updatePosition();
            }
        }
    }

    /**
     * Called from the JS bridge; only LinkHandlingState and its subclasses keep the string.
     */
    private void handleJsString(String jsString) {
        if (state != null) {
            state.onJsString(jsString);
        }
    }

    /**
     * "portrait" and "landscape" force a sensor orientation; any other value locks the current
     * orientation unless orientation changes are allowed, in which case it is left unspecified.
     */
    private void handleOrientationProperties(boolean useDevice, String orientation) {
        // update the requested orientation and apply it to the current state.
        if (orientation.equals("portrait")) {
            this.orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        } else if (orientation.equals("landscape")) {
            this.orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        } else {
            this.orientation = useDevice ?
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_LOCKED;
        }

        // Expanded states pass the new orientation to their dialog; the size update afterwards
        // sends new maxima if the orientation change altered them.
        if (state != null) {
            state.applyOrientation();
        }
        updateSizes();
    }

    /**
     * Validates and stores a resize request given as offsets and size relative to the ad. With
     * currentRect at (10,100), offsets (0,0), size 320x250 and maxRect (0,0,360,300), the request
     * (10,100,330,350) sticks out by 50 at the bottom, so top becomes 50 and the stored rectangle
     * is (10,50,330,300). Any failed check returns after notifying the creative and leaves
     * resizeRect at the empty marker.
     */
    private void applyResizeProperties(Rect initialRect, String position, boolean offscreen) {
        // calculate the new requested rectangle, relative to the current position of this adView.
        resetResizeRect();
        refreshLayout();
        int left = currentRect.left + initialRect.left;
        int top = currentRect.top + initialRect.top;
        int right = initialRect.width() + left;
        int bottom = initialRect.height() + top;
        Rect reqRect = new Rect(left, top, right, bottom);

        // unless the ad may go offscreen, keep it within the app area.
        if (!offscreen) {
            // Size is checked first, so the clamping below only deals with a rectangle that can
            // fit.
            if (initialRect.width() > maxRect.width() || initialRect.height() > maxRect.height()) {
                notifyError("setResizeProperties", "resizeProperties would make ad larger than the app area.");
                return;
            }
            if (!maxRect.contains(reqRect)) {
                // The rectangle is first pushed inside the top-left edges, then shifted back by
                // any overflow past the right or bottom edge.
                left = Math.max(reqRect.left, maxRect.left);
                top = Math.max(reqRect.top, maxRect.top);
                int xDisplace = maxRect.right - reqRect.right;
                if (xDisplace < 0) {
                    left += xDisplace;
                }
                int yDisplace = maxRect.bottom - reqRect.bottom;
                if (yDisplace < 0) {
                    top += yDisplace;
                }
                right = left + initialRect.width();
                bottom = top + initialRect.height();
                reqRect = new Rect(left, top, right, bottom);
            }
        }

        // next up, determine the location to place the close button.
        final int closeSize = displayHelper.dpToPx(50);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
        int closeRightLeft = right - closeSize;
        int closeCenterLeft = (reqRect.width() - closeSize) / 2 + left;
        int closeBottomTop = bottom - closeSize;
        int closeMiddleTop = (reqRect.height() - closeSize) / 2 + top;
        int closeLeft = closeCenterLeft;
        int closeTop = top;
        // Only an exact "center" centres both ways; otherwise a suffix of "left" or "center" picks
        // the column, any other suffix means right, and a "bottom" prefix picks the bottom row,
        // with anything else meaning top.
        if (position.equals("center")) {
            closeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            closeTop = closeMiddleTop;
        } else {
            if (position.endsWith("left")) {
                closeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                closeLeft = left;
            } else if (position.endsWith("center")) {
                closeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                closeLeft = closeCenterLeft;
            } else {
                closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                closeLeft = closeRightLeft;
            }
            if (position.startsWith("bottom")) {
                closeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                closeTop = closeBottomTop;
            } else {
                closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }
        }
        Rect adjCloseRect = new Rect(closeLeft, closeTop, closeLeft + closeSize, closeTop + closeSize);

        // final validations before the values are stored.
        if (reqRect.width() < closeSize || reqRect.height() < closeSize) {
            notifyError("setResizeProperties", "resizeProperties would make ad smaller than close area.");
            return;
        }
        if (!maxRect.contains(adjCloseRect)) {
            notifyError("setResizeProperties", "resizeProperties would position close area off screen.");
            return;
        }

        // all validations have completed, time to save off those values for later.
        resizeRect = reqRect;
        Rect adjustedRect = displayHelper.dpToPxRect(reqRect);
        resizedLayoutParams = new RelativeLayout.LayoutParams(adjustedRect.width(), adjustedRect.height());
        resizedLayoutParams.leftMargin = adjustedRect.left;
        resizedLayoutParams.topMargin = adjustedRect.top;
        closeLayoutParams = closeParams;
    }

    /**
     * Reports an error when the feature is off; isStorePictureEnabled returns false, so each
     * request ends in that error.
     */
    private void storePicture(String url) {
        if (!isStorePictureEnabled()) {
            notifyError("storePicture", "Picture storage feature is disabled.");
        }
    }

    /**
     * Null until a view has been built with an Activity context.
     */
    static String getUserAgent() {
        return userAgent;
    }

    protected void expand(String url) {
        if (state != null) {
            state.expand(url);
        }
    }

    public String getHtml() {
        if (state != null) {
            return state.getHtml();
        }
        return null;
    }

    /**
     * False while the web view sits in the resize container or an expand dialog.
     */
    protected boolean isWebViewAttached() {
        return (webView.getParent() == this);
    }

    /**
     * Closes whatever state is active first; from a default ad, that close goes through the
     * delegate and hidden state before the new load starts, with DefaultState queued as the state
     * to enter once the page finishes.
     */
    public void loadContent(String url) {
        close2();
        setState(new LoadingState(url, new DefaultState()));
    }

    /**
     * Used by UrlExpandState on its child view: after loading, the child enters
     * ActivityExpandedState and shows itself in a dialog.
     */
    protected void loadInActivity(String url, Activity activity) {
        setState(new LoadingState(url, new ActivityExpandedState(activity)));
    }

    protected void traceAd(String message) {
        traceLog("AD", message);
    }

    /**
     * Both arguments are placed between single quotes in the script; like every callJs, nothing is
     * sent while mraidReady is false.
     */
    public void notifyError(String action, String message) {
        callJs("error('" + action + "','" + message + "')");
    }

    protected void callJs(String js) {
        evaluateJs(js, true);
    }

    /**
     * For jsCall "setState('default')" this loads the URL
     * javascript:window.mraidBridge.setState('default'); in the web view.
     */
    protected void evaluateJs(String jsCall, boolean doTrace) {
        if (!mraidReady) {
            return;
        }
        String call = "window.mraidBridge." + jsCall + ";";
        if (doTrace) {
            trace("Called " + call);
        }
        webView.loadUrl("javascript:" + call);
    }

    protected void traceJs(String message) {
        traceLog("JS", message);
    }

    /**
     * Sends the app content width and height first, then the screen width and height.
     */
    protected void sendMaxSize() {
        callJs("setMaxSize(" + maxRect.width() + "," + maxRect.height() + "," + defaultRect.width() + "," + defaultRect.height() + ")");
    }

    /**
     * Untraced, and sent after every command so the creative learns the command was handled.
     */
    protected void notifyExecutionDone() {
        evaluateJs("sdkExecutionDone()", false);
    }

    protected final void traceError(String error) {
        trace("Error: " + error);
    }

    /**
     * Called both from the "loaded" command and after the pending state is entered; each call
     * checks for a ready script and a non-loading state, so whichever of those two comes second
     * sends the event.
     */
    protected void sendReady() {
        // the ready event is only sent once mraid.js has reported 'loaded' and
        // the ad is no longer in the loading state.
        if (mraidReady && state != null && !state.getStateName().equals("loading")) {

            // reset the current and max rectangles so that refreshLayout
            // sends fresh values to the creative.
            currentRect = emptyRect;
            // With both rectangles reset, refreshLayout sees changes and re-sends setMaxSize and
            // setPosition before sdkReady, unless a measured size is itself zero.
            maxRect = emptyRect;
            refreshLayout();

            // Argument order: custom close, interstitial, state name, viewable, then the SMS,
            // telephone, store-picture and calendar feature flags.
            callJs("sdkReady(" + this.useCustomClose + "," + interstitial + ",'" + (state == null ? "null-state" : state.getStateName()) + "'," + viewable + "," + isSmsEnabled() + "," + isTelEnabled() + "," + isStorePictureEnabled() + "," + isCalendarEnabled() + ")");
        }
    }

    protected void trace(String message) {
        traceLog("SDK", message);
    }

    protected void setDefaultPosition() {
        callJs("setDefaultPosition()");
    }

    protected void setPosition2() {
        callJs("setPosition(" + currentRect.left + "," + currentRect.top + "," + currentRect.width() + "," + currentRect.height() + ")");
    }

    protected void sendState() {
        if (state != null) {
            callJs("setState('" + state.getStateName() + "')");
        }
    }

    protected void setIsViewable2() {
        callJs("setIsViewable(" + viewable + ")");
    }

    /**
     * Numbers each trace line; the counter restarts when a new load begins.
     */
    protected void traceLog(String prefix, String message) {
        if (tracingEnabled) {
            traceCount++;
            Log.d("MRAID-TRACE-" + prefix, traceCount + ": " + message);
        }
    }

    /**
     * When true, every link other than sms and tel goes to an external app instead of the in-app
     * interstitial.
     */
    public void setActionInBrowser(boolean value) {
        this.actionInBrowser = value;
    }

    public void setScale(int scale) {
        this.webView.setInitialScale(scale);
    }

    /**
     * Layout is refreshed first so the creative gets a current position; the viewable event is
     * only sent when the value actually changes.
     */
    public void setIsViewable2(boolean value) {
        refreshLayout();
        if (this.viewable == value) {
            return;
        }
        this.viewable = value;
        setIsViewable2();
    }

    public void setTracing2() {
        callJs("setTracing(" + tracingEnabled + ")");
    }

    /**
     * Stored for sdkReady and new dialogs; expanded states also switch their dialog's close icon
     * right away.
     */
    protected void setUseCustomClose(boolean useCustomClose) {
        this.useCustomClose = useCustomClose;
        if (state != null) {
            state.setUseCustomClose2(useCustomClose);
        }
    }

    public void openUrl(String url) {
        if (state != null) {
            state.open2(url);
        }
    }

    public void close2() {
        if (state != null) {
            state.close();
        }
    }

    // runs a command received from the creative as mraid://command/arg1/arg2/...
    protected void handleCommand(String command, List<String> args) {
        int size = args.size();
        if (command.equals("setExpandProperties")) {
            Size2 size2 = new Size2(0, 0);
            // Missing or unparsable width and height keep the current expand size; a missing third
            // argument keeps the current custom close setting.
            size2.width = size < 1 ? expandSize.width : parseIntOr(args.get(0), expandSize.width);
            size2.height = size < 2 ? expandSize.height : parseIntOr(args.get(1), expandSize.height);
            boolean customClose = size < 3 ? useCustomClose : "true".equals(args.get(2));
            setExpandProperties(size2);
            setUseCustomClose(customClose);
        } else if (command.equals("expand")) {
            // A first argument of one character or less counts as no URL, which makes InlineState
            // expand the current content.
            expand(size >= 1 && args.get(0).length() > 1 ? Uri.decode(args.get(0)) : "");
        } else if (command.equals("setResizeProperties")) {
            // Anything other than exactly six arguments is ignored without an error; arguments two
            // and three are width and height and are turned into right and bottom.
            if (size == 6) {
                Rect rect = new Rect();
                rect.left = parseIntOr(args.get(0), resizeRect.left);
                rect.top = parseIntOr(args.get(1), resizeRect.top);
                rect.right = rect.left + parseIntOr(args.get(2), resizeRect.width());
                rect.bottom = rect.top + parseIntOr(args.get(3), resizeRect.height());
                applyResizeProperties(rect, args.get(4), args.get(5).equals("true"));
            }
        } else if (command.equals("resize")) {
            resize();
        } else if (command.equals("open")) {
            // An empty or missing URL does nothing, which the playVideo, storePicture and
            // createCalendarEvent branches below repeat.
            String url = size != 0 ? Uri.decode(args.get(0)) : "";
            if (!url.isEmpty()) {
                openUrl(url);
            }
        } else if (command.equals("close")) {
            close2();
        } else if (command.equals("setOrientationProperties")) {
            // The two arguments are allow-orientation-change and the forced orientation; other
            // counts are ignored.
            if (size == 2) {
                handleOrientationProperties(args.get(0).equals("true"), args.get(1));
            }
        } else if (command.equals("useCustomClose")) {
            setUseCustomClose(size >= 1 && "true".equals(args.get(0)));
        } else if (command.equals("playVideo")) {
            String url = size != 0 ? Uri.decode(args.get(0)) : "";
            if (!url.isEmpty()) {
                playVideo(url);
            }
        } else if (command.equals("storePicture")) {
            String url = size != 0 ? Uri.decode(args.get(0)) : "";
            if (!url.isEmpty()) {
                storePicture(url);
            }
        } else if (command.equals("createCalendarEvent")) {
            String url = size != 0 ? Uri.decode(args.get(0)) : "";
            if (!url.isEmpty()) {
                createCalendarEvent(url);
            }
        } else if (command.equals("trace")) {
            traceJs(size != 0 ? Uri.decode(args.get(0)) : "");
        } else if (command.equals("traceAd")) {
            traceAd(size != 0 ? Uri.decode(args.get(0)) : "");
        } else if (command.equals("loaded")) {
            traceJs("mraid.js loaded");
            // The ready flag is set first, because setTracing and sdkReady would otherwise be
            // dropped by evaluateJs.
            mraidReady = true;
            setTracing2();
            sendReady();
        } else {
            traceError("Received unrecognized command: " + command);
        }
        notifyExecutionDone();
    }

    /**
     * Detaches the web view from whatever parent currently holds it, so it can be added elsewhere.
     */
    protected final void removeWebView() {
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
        }
    }

    /**
     * Only InterstitialState overrides the state method, returning its dialog's activity; every
     * other state gives null.
     */
    public Activity getActionActivity() {
        if (state != null) {
            return state.getActionActivity2();
        }
        return null;
    }

    /**
     * Expanded states answer with their dialog's activity; the others answer with the context the
     * web view was created with.
     */
    protected Activity getActivity() {
        if (state != null) {
            return state.getActivity2();
        }
        return null;
    }

    protected MraidListener getDelegate() {
        MraidListener listener = delegateRef.get();
        return listener == null ? defaultListener : listener;
    }

    protected void resize() {
        if (state != null) {
            state.resize();
        }
    }

    /**
     * Reset layout params are requested when returning from resize or expand, where the web view
     * had been given resized or expanded params.
     */
    protected final void attachWebView(boolean resetLayoutParams) {
        removeWebView();
        if (resetLayoutParams) {
            webView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        addView(webView);
    }

    /**
     * Returns false, which sdkReady reports to the creative and createCalendarEvent turns into an
     * error.
     */
    private boolean isCalendarEnabled() {
        return false;
    }

    /**
     * Returns false, which sdkReady reports to the creative and storePicture turns into an error.
     */
    private boolean isStorePictureEnabled() {
        return false;
    }

    /**
     * Needs both the static switch and device telephony.
     */
    private boolean isSmsEnabled() {
        return MraidView.this.smsEnabled && hasTelephony;
    }

    private boolean isTelEnabled() {
        return MraidView.this.telEnabled && hasTelephony;
    }

    /**
     * Stores the expand size and recalculates expandFullscreen; with maxSize 360x640, a request of
     * 300x250 turns it off, and ExpandedBaseState then sizes the expanded view from expandSize.
     */
    private void setExpandProperties(Size2 size2) {
        this.expandSize = size2;
        this.expandFullscreen = size2.matchesSize(maxSize);
    }

    /**
     * The field is switched before enter, so calls that reach the view while the new state enters
     * already land on it. A state entered again, such as the one wrapped by a DelegatingState,
     * only reinstalls itself as web view client and skips onEnter. The creative is told only when
     * the name changes, and nested calls from DelegatingState.enter send the final name once.
     */
    private void setState(AdState newState) {
        if (newState != null) {
            final AdState oldState = state;
            state = newState;
            newState.enter(oldState);
            refreshLayout();
            if (!newState.getStateName().equals(oldState.getStateName())) {
                sendState();
            }
        }
    }

    private void resetResizeRect() {
        resizeRect = emptyRect;
    }

    // returns the scheme and host of the html url, or an android asset base url.
    private String getBaseUrl(boolean useAssetBase, String assetPath, String htmlUrl) {
        if (!useAssetBase) {
            if (htmlUrl != null) {
                int afterProto = htmlUrl.indexOf("://");
                if (afterProto == -1) {
                    int firstSlash = htmlUrl.indexOf("/");
                    if (firstSlash == -1) {
                        return "";
                    }
                    return htmlUrl.substring(0, firstSlash);
                }
                afterProto += 3;
                int afterHost = htmlUrl.indexOf("/", afterProto);
                if (afterHost > -1) {
                    return htmlUrl.substring(0, afterHost);
                }
            }
            return htmlUrl;
        }

        String baseUrl = "file:///android_asset/";
        if (assetPath != null && !assetPath.isEmpty()) {
            if (assetPath.startsWith("/")) {
                final String relPath = assetPath.substring(1);
                if (relPath != null) {
                    baseUrl += relPath;
                }
            } else {
                baseUrl += assetPath;
            }
        }
        return baseUrl;
    }

    /**
     * Expanded state of a child view loaded through loadInActivity: it shows that view in an
     * InterstitialController. dialogRef is only set in onEnter, so the overridden methods need the
     * state to have been entered.
     */
    protected class ActivityExpandedState extends ExpandedBaseState {

        private final Activity activity;
        private WeakReference<InterstitialController> dialogRef;

        ActivityExpandedState(Activity sourceActivity) {
            super();
            activity = sourceActivity;
        }

        private InterstitialController getExpandDialog() {
            return dialogRef.get();
        }

        @Override
        public void applyOrientation() {
            getExpandDialog().setOrientation(MraidView.this.orientation);
        }

        @Override
        public void close() {
            getExpandDialog().requestClose();
        }

        @Override
        public void setUseCustomClose2(boolean useCustomClose) {
            getExpandDialog().setCloseIconEnabled(!useCustomClose);
        }

        @Override
        public Activity getActivity2() {
            return getExpandDialog().getActivity();
        }

        @Override
        protected void onEnter(final AdState previous) {
            final InterstitialController.InterstitialListener interstitialListener =
                    new InterstitialController.InterstitialListener() {
                        @Override
                        public void onVisibilityChanged(boolean visible) {
                            setIsViewable2(visible);
                        }

                        @Override
                        public void close() {
                            // Calling the inherited close, rather than this class's override, runs
                            // the close and return path instead of asking the dialog to close
                            // again.
                            ActivityExpandedState.super.close();
                        }

                        @Override
                        public void onConfigurationChanged(Configuration newConfig) {
                            updateSizes();
                        }
                    };

            // The previous state here is the child's LoadingState, whose activity is the web
            // view's context.
            final InterstitialController dialog = new InterstitialController(MraidView.this, previous.getActivity2(),
                    interstitialListener, interstitialListener);
            dialogRef = new WeakReference<InterstitialController>(dialog);
            // The close icon and orientation are configured before launch so the dialog opens in
            // its final form.
            dialog.closeIconEnabled = !MraidView.this.useCustomClose;
            applyOrientation();
            dialog.launch();
        }

        /**
         * After dismissing, the next state is a new HiddenState; onCollapsed then reaches the
         * parent view's ChildListener when this is a UrlExpandState child.
         */
        @Override
        protected void returnToPrevious() {
            getExpandDialog().dismiss();
            super.returnToPrevious();
            getDelegate().onCollapsed(MraidView.this);
        }
    }

    /**
     * Base of every state and also the web view client while that state is current, so URL
     * handling follows the state; its own empty name marks the unnamed initial and post-loading
     * states.
     */
    protected class BaseState extends WebViewClient implements AdState {

        private boolean entered = false;

        @Override
        public String getStateName() {
            return "";
        }

        @Override
        public void applyOrientation() {
        }

        @Override
        public String getHtml() {
            return null;
        }

        @Override
        public void close() {
            if (canClose()) {
                returnToPrevious();
            }
        }

        /**
         * onEnter runs only on the first entry, so returning to a wrapped state does not rebuild
         * what it created.
         */
        @Override
        public void enter(AdState oldState) {
            MraidView.this.webView.setWebViewClient(this);
            if (!entered) {
                entered = true;
                onEnter(oldState);
            }
        }

        @Override
        public void onJsString(String jsString) {
        }

        @Override
        public void resize() {
        }

        @Override
        public Activity getActionActivity2() {
            return null;
        }

        @Override
        public void updatePosition() {
        }

        @Override
        public void expand(String url) {
        }

        @Override
        public void open2(String url) {
        }

        @Override
        public void setUseCustomClose2(boolean useCustomClose) {
        }

        @Override
        public Activity getActivity2() {
            // default activity is the activity that created our adView.
            return (Activity) MraidView.this.webView.getContext();
        }

        /**
         * Hook for first-time setup; the previous state is passed so the new state can wrap it or
         * borrow its activity.
         */
        protected void onEnter(AdState oldState) {

        }

        /**
         * Returning itself makes returnToPrevious re-set the same state, which only reinstalls it
         * as web view client.
         */
        protected AdState getNextState() {
            return this;
        }

        protected void returnToPrevious() {
            MraidView.this.setState(getNextState());
        }

        /**
         * postToUi goes through the handler created with the view, while runOnUi needs the current
         * state's activity.
         */
        protected final void postToUi(Runnable runnable) {
            MraidView.this.handler.post(runnable);
        }

        protected final void runOnUi(Runnable runnable) {
            MraidView.this.getActivity().runOnUiThread(runnable);
        }

        protected boolean canClose() {
            return true;
        }

        /**
         * Any request whose URL ends in mraid.js, on any host, gets the bundled script.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (request.getUrl().toString().endsWith("mraid.js")) {
                return loadMraidScript();
            }
            return null;
        }

        /**
         * A URL without the mraid scheme is handed back to the web view here; LinkHandlingState
         * routes it through open2 instead.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            final Uri url = request.getUrl();
            final String scheme = url.getScheme();

            // commands come in as mraid://command/arg1/arg2
            if (scheme.equals("mraid")) {
                final String command = url.getHost();
                final List<String> args = url.getPathSegments();

                // Commands are posted instead of run inline, so they execute after the web view
                // callback returns; returning true cancels the navigation.
                postToUi(new Runnable() {
                    @Override
                    public void run() {
                        handleCommand(command, args);
                    }
                });
                return true;
            }

            // all other links are loaded by the web view.
            return false;
        }
    }

    /**
     * Mutable width and height pair used for expand and maximum sizes; matchesSize compares both
     * fields.
     */
    private class Size2 {
        public int width;
        public int height;

        Size2(int width1, int height1) {
            width = width1;
            height = height1;
        }

        boolean matchesSize(Size2 size2) {
            return width == size2.width && height == size2.height;
        }

    }

    /**
     * Inline state entered once loading finishes; each entry re-sends the default position, even
     * when onEnter is skipped.
     */
    protected class DefaultState extends InlineState {

        protected DefaultState() {
            super();
        }

        @Override
        public String getStateName() {
            return "default";
        }

        @Override
        public void enter(AdState oldState) {
            super.enter(oldState);
            updatePosition();
        }

        /**
         * Moves to ResizedState only after a successful setResizeProperties and the delegate's
         * consent.
         */
        @Override
        public void resize() {
            if (isResizeAllowed()) {
                MraidView.this.setState(new ResizedState());
            }
        }

        @Override
        public void updatePosition() {
            MraidView.this.setDefaultPosition();
        }

        /**
         * The next state comes from LinkHandlingState, a new HiddenState, and the delegate hears
         * onCollapsed afterwards.
         */
        @Override
        protected void returnToPrevious() {
            super.returnToPrevious();
            getDelegate().onCollapsed(MraidView.this);
        }

        @Override
        protected boolean canClose() {
            // The delegate can veto closing an inline ad.
            return getDelegate().shouldClose(MraidView.this);
        }
    }

    /**
     * Placeholder returned as the next state when a resized, expanded or interstitial state ends.
     * It reports the wrapped state's name, so setState can compare names, and the viewable flag is
     * captured when it is built, before the new state changes it. Entering it restores that flag
     * and immediately hands over to the wrapped state, so it never becomes the web view client.
     */
    protected class DelegatingState extends BaseState {

        private final AdState wrappedState;
        private final boolean wasViewable;

        DelegatingState(AdState adState) {
            super();
            wrappedState = adState;
            wasViewable = viewable;
        }

        @Override
        public String getStateName() {
            return wrappedState.getStateName();
        }

        @Override
        public void enter(AdState oldState) {
            // restore the viewable flag and hand over to the wrapped state.
            MraidView.this.setIsViewable2(wasViewable);
            MraidView.this.setState(wrappedState);
        }

        @Override
        public Activity getActivity2() {
            return wrappedState.getActivity2();
        }
    }

    /**
     * Permissive fallback used when no listener is reachable: every should-question answers true
     * and every event is ignored.
     */
    public class DefaultListener implements MraidListener {

        @Override
        public void onReady(MraidView adView) {
        }

        @Override
        public boolean shouldOpenUrl(MraidView adView, String url) {
            return true;
        }

        @Override
        public boolean shouldExpand(MraidView adView, String url) {
            return true;
        }

        @Override
        public boolean shouldClose(MraidView adView) {
            return true;
        }

        @Override
        public void onError(MraidView adView, int errorCode, String errorDesc, String filename) {
        }

        @Override
        public boolean shouldResize(MraidView adView, Rect rect) {
            return true;
        }

        @Override
        public void onExpanded(MraidView adView) {
        }

        @Override
        public void onCollapsed(MraidView adView) {
        }

        @Override
        public void onDialogOpened(MraidView adView) {
        }

        @Override
        public void onResizeClosed(MraidView adView) {
        }
    }

    public interface MraidListener {

        void onReady(MraidView adView);

        boolean shouldOpenUrl(MraidView adView, String url);

        boolean shouldExpand(MraidView adView, String url);

        boolean shouldClose(MraidView adView);

        void onError(MraidView adView, int errorCode, String errorDesc, String filename);

        boolean shouldResize(MraidView adView, Rect rect);

        void onExpanded(MraidView adView);

        void onCollapsed(MraidView adView);

        void onDialogOpened(MraidView adView);

        void onResizeClosed(MraidView adView);
    }

    /**
     * Contract every state implements; enter must run before a state relies on what its onEnter
     * creates.
     */
    protected interface AdState {

        void applyOrientation();

        void onJsString(String jsString);

        void expand(String url);

        void resize();

        void close();

        void updatePosition();

        void open2(String url);

        void setUseCustomClose2(boolean useCustomClose);

        String getStateName();

        String getHtml();

        void enter(AdState prevState);

        Activity getActionActivity2();

        Activity getActivity2();
    }

    /**
     * Expands the existing web view into an InterstitialController without loading new content;
     * the previous state is wrapped so closing restores it.
     */
    protected class ExpandState extends ExpandedBaseState {

        private AdState wrappedState;
        private WeakReference<InterstitialController> dialogRef;

        protected ExpandState() {
            super();
        }

        private InterstitialController getExpandDialog() {
            return dialogRef.get();
        }

        @Override
        public void applyOrientation() {
            getExpandDialog().setOrientation(MraidView.this.orientation);
        }

        @Override
        public void close() {
            getExpandDialog().requestClose();
        }

        @Override
        public void setUseCustomClose2(boolean useCustomClose) {
            getExpandDialog().setCloseIconEnabled(!useCustomClose);
        }

        @Override
        public Activity getActivity2() {
            return getExpandDialog().getActivity();
        }

        @Override
        public void onEnter(AdState oldState) {
            wrappedState = new DelegatingState(oldState);
            MraidView.this.removeWebView();
            RelativeLayout.LayoutParams layoutParams = getExpandedLayoutParams();
            webView.setLayoutParams(layoutParams);

            final InterstitialController.InterstitialListener interstitialListener =
                    new InterstitialController.InterstitialListener() {
                        @Override
                        public void onVisibilityChanged(boolean visible) {
                            // Visibility is only forwarded while the web view is out of this view,
                            // so a late dialog callback after collapse does not change
                            // viewability.
                            if (!isWebViewAttached()) {
                                setIsViewable2(visible);
                            }
                        }

                        @Override
                        public void close() {
                            // Uses the inherited close so the state returns to its previous state
                            // instead of asking the dialog to close again.
                            ExpandState.super.close();
                        }

                        @Override
                        public void onConfigurationChanged(Configuration newConfig) {
                            updateSizes();
                        }
                    };

            // The dialog receives the web view itself, already detached and given expanded layout
            // params, and the previous state's activity.
            final InterstitialController dialog = new InterstitialController(webView, oldState.getActivity2(),
                    interstitialListener, interstitialListener);
            dialogRef = new WeakReference<InterstitialController>(dialog);
            dialog.closeIconEnabled = !MraidView.this.useCustomClose;
            applyOrientation();
            dialog.launch();
        }

        @Override
        protected AdState getNextState() {
            return wrappedState;
        }

        @Override
        protected void returnToPrevious() {
            // The web view is reattached with full-size params before the dialog is dismissed; the
            // next state is the DelegatingState that restores the earlier state.
            MraidView.this.attachWebView(true);
            getExpandDialog().dismiss();
            super.returnToPrevious();
            getDelegate().onExpanded(MraidView.this);
        }
    }

    /**
     * Shared by the expanded states: the name is "expanded", resize is refused with an error, and
     * the layout follows expandFullscreen.
     */
    protected class ExpandedBaseState extends LinkHandlingState {

        protected ExpandedBaseState() {
            super();
        }

        @Override
        public void resize() {
            notifyError("resize", "Ad is currently expanded.");
        }

        @Override
        public String getStateName() {
            return "expanded";
        }

        protected RelativeLayout.LayoutParams getExpandedLayoutParams() {
            if (MraidView.this.expandFullscreen) {
                return new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            // A non-fullscreen expand converts the stored expand size with dpToPx.
            return new RelativeLayout.LayoutParams(displayHelper.dpToPx(expandSize.width),
                    displayHelper.dpToPx(expandSize.height));
        }
    }

    /**
     * Reached after an inline ad closes; links are ignored, and closing again keeps the same
     * state.
     */
    protected class HiddenState extends LinkHandlingState {

        protected HiddenState() {
            super();
        }

        @Override
        public void open2(String url) {
            // no-op
        }

        @Override
        public String getStateName() {
            return "hidden";
        }

        @Override
        protected AdState getNextState() {
            return this;
        }
    }

    /**
     * Inline behaviour shared by the default and resized states: expand needs the delegate's
     * consent, an empty URL expands the current content, and a URL loads a separate child view.
     */
    protected class InlineState extends LinkHandlingState {

        protected InlineState() {
            super();
        }

        @Override
        public void expand(String url) {
            if (!MraidView.this.getDelegate().shouldExpand(MraidView.this, url)) {
                notifyError("expand", "App disallows expand at this time.");
            } else if (url == null || url.isEmpty()) {
                MraidView.this.setState(new ExpandState());
            } else {
                MraidView.this.setState(new UrlExpandState(url));
            }
        }

        /**
         * Fails when resize properties were never set or the last setResizeProperties was
         * rejected, because both leave resizeRect at the empty marker.
         */
        protected boolean isResizeAllowed() {
            if (MraidView.this.resizeRect.equals(emptyRect)) {
                notifyError("resize", "resizeProperties have not been set.");
                return false;
            }
            if (!MraidView.this.getDelegate().shouldResize(MraidView.this, resizeRect)) {
                notifyError("resize", "App disallows resize at this time.");
                return false;
            }
            return true;
        }
    }

    /**
     * Shows an http or https link in InterstitialController2 while the ad keeps its state. The
     * name mirrors the wrapped previous state, so setState sends no state change; it can only be
     * read after onEnter has created delegateState.
     */
    protected class InterstitialState extends BaseState {

        private AdState delegateState;

        private WeakReference<InterstitialController2> dialogRef;

        private final String url;

        InterstitialState(String url) {
            super();
            this.url = url;
        }

        private InterstitialController2 getDialog() {
            return dialogRef.get();
        }

        @Override
        public String getStateName() {
            return delegateState.getStateName();
        }

        @Override
        public Activity getActionActivity2() {
            return getDialog().getActivity();
        }

        @Override
        public Activity getActivity2() {
            return delegateState.getActivity2();
        }

        @Override
        protected void onEnter(AdState oldState) {
            delegateState = new DelegatingState(oldState);
            InterstitialController2 dialog = new InterstitialController2();
            dialogRef = new WeakReference<InterstitialController2>(dialog);

            // set is viewable prior to opening the dialog.
            MraidView.this.setIsViewable2(false);

            InterstitialController2.OnCloseListener listener = new InterstitialController2.OnCloseListener() {
                @Override
                public void onClose() {
                    // The dialog's close returns to the wrapped state, and the delegate is then
                    // told through onDialogOpened.
                    returnToPrevious();
                }
            };
            getDialog().start(oldState.getActivity2(), url, listener);
        }

        @Override
        protected AdState getNextState() {
            return delegateState;
        }

        @Override
        protected void returnToPrevious() {
            MraidView adView = MraidView.this;
            super.returnToPrevious();
            getDelegate().onDialogOpened(adView);
        }

        /**
         * Close requests from the creative or the app are ignored here; only the dialog's close
         * listener ends this state.
         */
        @Override
        protected boolean canClose() {
            return false;
        }
    }

    /**
     * Methods the page can call through the SASIA_MRAID interface.
     */
    private class JsBridge {

        @JavascriptInterface
        public void receiveJSString(String jsString) {
            handleJsString(jsString);
        }

        @JavascriptInterface
        public void receiveInnerHTML(String html) {
            MraidView.this.innerHtml = html;
        }
    }

    /**
     * Fetches the ad HTML on its own thread, loads it into the web view, and enters the pending
     * state once the main page finishes without an error. Failures go to the delegate's onError
     * with code 999 for empty HTML, 998 for a fetch error, or the web view's own error code.
     */
    protected class LoadingState extends BaseState implements AdFetcher.FetchCallback {

        private final String url;

        private AdFetcher loader;
        private AdState pendingState;

        private boolean errorReported = false;

        LoadingState(String url, AdState pendingState) {
            super();
            this.url = url;
            this.pendingState = pendingState;
        }

        @Override
        public String getStateName() {
            return "loading";
        }

        @Override
        public void onResult(final String html, final String error) {
            postToUi(new Runnable() {
                @Override
                public void run() {
                    // Empty HTML is checked first, so a failed fetch that also returned nothing is
                    // reported with code 999.
                    if (html == null || html.isEmpty()) {
                        notifyLoadError(999, "Ad html could not be loaded", url);
                        return;
                    }

                    if (error != null) {
                        notifyLoadError(998, error, url);
                        return;
                    }

                    // The collector's local resource setting overrides the view's own asset
                    // settings and always uses an asset base with the collector's path.
                    if (SasCollector.getCollectorInstance().isUsingLocalSpotResources()) {
                        String baseUrl = getBaseUrl(
                                SasCollector.getCollectorInstance().isUsingLocalSpotResources(),
                                SasCollector.getCollectorInstance().getLocalResourcesPath(), url);

                        webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
                        return;
                    }

                    String baseUrl = getBaseUrl(MraidView.this.useAssetBase, MraidView.this.assetPath, url);
                    webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
                }
            });
        }

        @Override
        protected void onEnter(AdState oldState) {
            // Stops any earlier page and resets the MRAID state, so no script call is sent until
            // the new page's mraid.js reports "loaded".
            MraidView.this.webView.stopLoading();

            // reset everything mraid, so we can reestablish it.
            MraidView.this.traceCount = 0;
            MraidView.this.mraidReady = false;
            MraidView.this.innerHtml = "";

            // prime the loader and get to work.
            loader = new AdFetcher(url, getUserAgent(), this);
            new Thread(loader).start();
        }

        /**
         * Closing while still loading cancels the fetch and leaves an unnamed BaseState.
         */
        @Override
        protected AdState getNextState() {
            return new BaseState();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Once a main-frame error has been reported, the pending state is never entered.
            if (errorReported) {
                return;
            }
            postToUi(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Entering the pending state makes it the web view client, so this state
                        // gets no further callbacks.
                        getMraidView().setState(pendingState);
                        pendingState = null;
                        MraidView.this.sendReady();
                        getDelegate().onReady(MraidView.this);
                    } catch (Exception ex) {
                        Log.w(LoadingState.class.getSimpleName(), "Error processing page finished event: " +
                                ex.getClass().getSimpleName() + " " + ex.getMessage());
                    }
                }
            });
        }

        @Override
        public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Sub-resource failures are ignored, and only the first main-frame error is reported.
            if (errorReported || !request.isForMainFrame()) {
                return;
            }
            errorReported = true;
            final int errorCode = error.getErrorCode();
            final String errorDescription = error.getDescription().toString();
            final String failingUrl = request.getUrl().toString();
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    try {
                        notifyLoadError(errorCode, errorDescription, failingUrl);
                    } catch (Exception ex) {
                        Log.w(LoadingState.class.getSimpleName(), "Error processing page error: " +
                                ex.getClass().getSimpleName() + " " + ex.getMessage());
                    }
                }
            });
        }

        @Override
        protected void returnToPrevious() {
            if (loader != null) {
                loader.cancel();
                loader = null;
            }
            super.returnToPrevious();
        }

        protected void notifyLoadError(int code, String message, String filename) {
            getDelegate().onError(MraidView.this, code, message, filename);
        }

        final MraidView getMraidView() {
            return MraidView.this;
        }
    }

    /**
     * State base that owns link behaviour: it returns the page's inner HTML, keeps the last JS
     * string, and routes navigations other than mraid commands through open2.
     */
    protected class LinkHandlingState extends BaseState {

        private String pendingUrl;
        private boolean loaded = false;

        protected LinkHandlingState() {
            super();
        }

        @Override
        public String getHtml() {
            return MraidView.this.innerHtml;
        }

        @Override
        public void onJsString(String jsString) {
            pendingUrl = jsString;
            loaded = false;
        }

        @Override
        public void open2(String url) {

            // The delegate is asked before anything else; sms and tel links then need their
            // feature switch and telephony, or the creative gets an error.
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            boolean openUri = MraidView.this.getDelegate().shouldOpenUrl(MraidView.this, url);
            if (!openUri) {
                return;
            }
            if ("sms".equals(scheme)) {
                if (!isSmsEnabled()) {
                    notifyError("open", "SMS text feature is disabled.");
                } else {
                    openUri("open", uri);
                }
                return;
            }
            if ("tel".equals(scheme)) {
                if (!isTelEnabled()) {
                    notifyError("open", "Telephone feature is disabled.");
                } else {
                    openUri("open", uri);
                }
                return;
            }

            // non-http links, and all links when actionInBrowser is set, go to an external app;
            // other http and https links open in an interstitial.
            boolean httpUrl = ("http".equals(scheme) || "https".equals(scheme));
            // For example, a mailto link, or any link while actionInBrowser is set, goes to
            // openUri; an https link otherwise opens in InterstitialState.
            boolean externalUrl = MraidView.this.actionInBrowser || !httpUrl;
            if (externalUrl) {
                openUri("open", uri);
            } else {
                MraidView.this.setState(new InterstitialState(url));
            }
        }

        /**
         * Closing any link-handling state without its own next state hides the ad.
         */
        @Override
        protected AdState getNextState() {
            return new HiddenState();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            boolean handled = super.shouldOverrideUrlLoading(view, request);
            if (handled) {
                return true;
            }
            // The navigation is always cancelled, so the ad page never navigates away by itself.
            open2(request.getUrl().toString());
            return true;
        }
    }

    /**
     * Web view that calls refreshLayout after each size change, so the creative's position follows
     * layout changes.
     */
    protected class ResizeAwareWebView extends WebView {

        ResizeAwareWebView(Activity context) {
            super(context);
        }

        @Override
        protected void onSizeChanged(int w, int h, int ow, int oh) {
            super.onSizeChanged(w, h, ow, oh);
            refreshLayout();
        }
    }

    /**
     * Moves the web view into a container sized by resizedLayoutParams, with a close area, inside
     * a full-screen layout added to the content root. The layout params come from
     * applyResizeProperties, which isResizeAllowed requires to have succeeded.
     */
    protected class ResizedState extends InlineState {

        private AdState wrappedState;
        private RelativeLayout resizedContainer;
        private RelativeLayout rootLayout;
        private ImageView closeButton;

        protected ResizedState() {
            super();
        }

        @Override
        public String getStateName() {
            return "resized";
        }

        /**
         * A repeated resize re-applies the latest layout params and re-sends the state, because
         * setState is not called and would not send an unchanged name anyway.
         */
        @Override
        public void resize() {
            if (isResizeAllowed()) {
                this.resizedContainer.setLayoutParams(MraidView.this.resizedLayoutParams);
                this.closeButton.setLayoutParams(MraidView.this.closeLayoutParams);
                MraidView.this.webView.zoomOut();
                MraidView.this.sendState();
            }
        }

        @Override
        protected void onEnter(AdState oldState) {
            wrappedState = new DelegatingState(oldState);

            // remove our web view from our hierarchy.
            MraidView.this.removeWebView();

            final Activity activity = oldState.getActivity2();

            // create our close region.
            closeButton = new ImageView(activity);
            closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
            closeButton.setLayoutParams(MraidView.this.closeLayoutParams);
            // The close area has no image; it only catches taps, which run the normal close path.
            closeButton.setImageDrawable(null);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });

            // create our container and suck in the web view.
            this.resizedContainer = new RelativeLayout(activity);
            resizedContainer.setLayoutParams(MraidView.this.resizedLayoutParams);
            resizedContainer.addView(MraidView.this.webView);
            resizedContainer.addView(closeButton);

            // now place our container in a layout that fills the content root.
            this.rootLayout = new RelativeLayout(activity);
            rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            rootLayout.addView(resizedContainer);
            displayHelper.getContentRoot().addView(rootLayout);

            MraidView.this.webView.zoomOut();
        }

        @Override
        protected AdState getNextState() {
            return wrappedState;
        }

        /**
         * The web view goes back into this view before the root layout is removed; the next state
         * is the DelegatingState that restores the earlier state.
         */
        @Override
        protected void returnToPrevious() {
            final MraidView adView = MraidView.this;
            attachWebView(true);
            displayHelper.getContentRoot().removeView(rootLayout);
            super.returnToPrevious();
            getDelegate().onResizeClosed(adView);
        }
    }

    /**
     * Expands to a URL by building a second MraidView in the same activity, which loads the URL
     * and shows itself in a dialog through ActivityExpandedState. This state reports "expanded"
     * and takes its activity from the child.
     */
    protected class UrlExpandState extends ExpandedBaseState {

        private final String url;
        private final MraidListener childListener = new ChildListener();
        private AdState wrappedState;
        private MraidView childView;

        UrlExpandState(String url) {
            super();
            this.url = url;
        }

        @Override
        public Activity getActivity2() {
            return childView.getActivity();
        }

        @Override
        public void onEnter(AdState oldState) {
            wrappedState = new DelegatingState(oldState);
            childView = new MraidView(oldState.getActivity2(), childListener);
            childView.setLayoutParams(getExpandedLayoutParams());
            childView.setExpandProperties(MraidView.this.expandSize);
            childView.setUseCustomClose(MraidView.this.useCustomClose);
            childView.actionInBrowser = MraidView.this.actionInBrowser;
            // The child starts not viewable; its expanded state's dialog callbacks update that
            // flag.
            childView.viewable = false;
            childView.loadInActivity(url, oldState.getActivity2());
        }

        @Override
        protected AdState getNextState() {
            return wrappedState;
        }

        @Override
        protected void returnToPrevious() {
            // The child is closed first, then this view returns to its wrapped previous state.
            childView.close2();
            super.returnToPrevious();
        }

        /**
         * Relays the child's events to this view: link decisions use this view's delegate, while a
         * child error or collapse closes this expanded state.
         */
        class ChildListener extends DefaultListener {

            @Override
            public boolean shouldOpenUrl(MraidView adView, String url) {
                return MraidView.this.getDelegate().shouldOpenUrl(MraidView.this, url);
            }

            @Override
            public void onError(MraidView adView, int errorCode, String errorDesc, String filename) {
                // close here is the enclosing UrlExpandState's close, which returns this view to
                // its previous state.
                close();
            }

            @Override
            public void onCollapsed(MraidView adView) {
                close();
                MraidView.this.getDelegate().onExpanded(MraidView.this);
            }

            @Override
            public void onDialogOpened(MraidView adView) {
                getDelegate().onDialogOpened(MraidView.this);
            }
        }
    }

}
