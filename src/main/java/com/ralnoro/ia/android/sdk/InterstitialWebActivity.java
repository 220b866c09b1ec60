/*
 * Shows a full-screen WebView under a hand-built toolbar with back, forward, refresh and close
 * icons and a thin progress bar. It is opened through LaggingActivity, and an
 * InterstitialController2 arrives as the extra. setUpContent builds the views and registers with
 * the controller, onStart loads the controller's URL once, and the inner client drives the
 * progress bar and forward-button state and sends non-http(s) links to other apps. Options-menu
 * items repeat the toolbar actions, and on destroy the controller is released (which calls its
 * close callback) unless state was saved after the last resume.
 */
package com.ralnoro.ia.android.sdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

public class InterstitialWebActivity extends LaggingActivity {

    /**
     * These stay null until onCreateOptionsMenu runs, which is why updateNavigationButtons checks
     * forwardItem before using it.
     */
    private MenuItem forwardItem;
    private MenuItem backItem;
    private MenuItem refreshItem;
    private MenuItem closeItem;

    private ImageView forwardButton;
    private ImageView backButton;
    private ImageView refreshButton;
    private ImageView closeButton;
    private ProgressBar progressBar;

    /**
     * Prefix for class-path lookup in loadIcon; the bare file names below are also used as asset
     * names when that lookup fails.
     */
    private final String iconDirectory = "com/ralnoro/ia/android/sdk/res/icons/";
    private final String forwardIconName = "ic_menu_forward.png";
    private final String backIconName = "ic_menu_back.png";
    private final String refreshIconName = "ic_menu_refresh.png";
    private final String closeIconName = "btn_close_normal.png";

    WebView webView;
    InterstitialController2 controller = null;

    /**
     * Cleared on the first onStart, so later restarts of the activity keep the current page
     * instead of reloading the start URL.
     */
    boolean initialLoadPending = true;

    /**
     * Only forward state is tracked, because back is always usable: with no history it closes the
     * activity. When ActionBarCompat is available the icon is dimmed to 0.6 alpha; otherwise it is
     * hidden but keeps its space, so refresh does not shift left.
     */
    private void updateNavigationButtons() {
        if (forwardItem != null) {
            forwardItem.setEnabled(webView.canGoForward());
        }
        if (ActionBarCompat.isAvailable()) {
            ActionBarCompat.setViewAlpha(forwardButton, webView.canGoForward()? 1.0f : 0.6f);
        } else {
            forwardButton.setVisibility(webView.canGoForward()? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Shared by the toolbar, the menu and the hardware back key: at the start of history, back
     * closes the interstitial instead of doing nothing.
     */
    private void goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    private void goForward() {
        if (webView.canGoForward()) {
            webView.goForward();
        }
    }

    private void reloadPage() {
        webView.reload();
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    void setUpContent(Bundle savedInstanceState, Object extra) {
        // The extra is the object given to LaggingActivity.start; InterstitialController2.start
        // passes the controller itself, so this cast holds for that path.
        controller = (InterstitialController2) extra;
        // The platform action bar is hidden because the RelativeLayout built below acts as the
        // toolbar.
        ActionBarCompat.setActionBarShowing(this, false);

        backButton = new ImageView(this);
        // A generated id is needed because the forward button and the progress bar position
        // themselves relative to the back button by id.
        backButton.setId(View.generateViewId());
        RelativeLayout.LayoutParams sParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        sParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Margins are raw pixels, so the gaps between icons do not scale with screen density.
        sParam.setMargins(10, 0, 10, 0);
        backButton.setLayoutParams(sParam);
        backButton.setImageDrawable(loadIcon(backIconName));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackOrFinish();
            }
        });

        forwardButton = new ImageView(this);
        // The refresh button is placed RIGHT_OF this id, giving the left-to-right chain back,
        // forward, refresh.
        forwardButton.setId(View.generateViewId());
        RelativeLayout.LayoutParams rParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        rParam.addRule(RelativeLayout.RIGHT_OF, backButton.getId());
        rParam.setMargins(10, 0, 10, 0);
        forwardButton.setLayoutParams(rParam);
        forwardButton.setImageDrawable(loadIcon(forwardIconName));
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goForward();
            }
        });

        refreshButton = new ImageView(this);
        RelativeLayout.LayoutParams gParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        gParam.addRule(RelativeLayout.RIGHT_OF, forwardButton.getId());
        gParam.setMargins(10, 0, 10, 0);
        refreshButton.setLayoutParams(gParam);
        refreshButton.setImageDrawable(loadIcon(refreshIconName));
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadPage();
            }
        });

        closeButton = new ImageView(this);
        RelativeLayout.LayoutParams oParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Close is pinned to the right edge and needs no id, since no other view is placed
        // relative to it.
        oParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButton.setLayoutParams(oParam);
        closeButton.setImageDrawable(loadIcon(closeIconName));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Horizontal style makes the 0–100 values from onProgressChanged show as a filling bar,
        // not a spinner.
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // Full width and 8 px tall; BELOW the back button puts it under the icon row.
        RelativeLayout.LayoutParams rpParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                8
        );
        rpParam.addRule(RelativeLayout.BELOW, backButton.getId()); // Placed below the back button.
        // The negative top margin pulls the bar up 4 px, so half of its 8 px overlaps the bottom
        // of the icon row.
        rpParam.setMargins(0, -4, 0, 0);
        progressBar.setLayoutParams(rpParam);

        RelativeLayout actionBar = new RelativeLayout(this);
        actionBar.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        actionBar.addView(backButton);
        actionBar.addView(forwardButton);
        actionBar.addView(refreshButton);
        actionBar.addView(closeButton);
        actionBar.addView(progressBar);

        webView = new WebView(this);

        // JavaScript and script-opened windows are allowed so pages that depend on them work
        // inside the interstitial.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        ActionBarCompat.applyOverviewMode(webView);

        // Zero height with weight 1 lets the WebView take all vertical space left below the
        // toolbar in the vertical LinearLayout.
        LinearLayout.LayoutParams wParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                1.0f
        );
        webView.setLayoutParams(wParam);

        webView.setWebViewClient(new InterstitialWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }
        });
        // Runs before any page loads, so canGoForward is false and the forward icon starts dimmed
        // or hidden; forwardItem is still null here.
        updateNavigationButtons();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setLayoutParams(layoutParams);
        content.addView(actionBar);
        content.addView(webView);

        // The LinearLayout's own MATCH_PARENT params are reused so the layout fills the window.
        setContentView(content, content.getLayoutParams());

        // Done last, so getActivity on the controller only returns an activity whose views are
        // fully built.
        controller.setActivity(this);
    }

    /**
     * Keeps the progress bar and forward button in step with page loads, and decides which URLs
     * stay inside the WebView.
     */
    private class InterstitialWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hidden once loading ends; onPageStarted resets it to 0 and shows it again for the
            // next page.
            progressBar.setVisibility(View.INVISIBLE);
            updateNavigationButtons();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // A failed load also hides the bar and refreshes the forward state, since
            // onPageFinished is not relied on to cover errors.
            progressBar.setVisibility(View.INVISIBLE);
            updateNavigationButtons();
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning false lets the WebView load http and https itself. Any other scheme, such
            // as mailto or tel, is handed to ACTION_VIEW and true is returned so the WebView does
            // not try it. If no app can handle it, the exception is swallowed and the link does
            // nothing.
            Uri uri = request.getUrl();
            String scheme = uri.getScheme();
            if (!scheme.equals("http") && !scheme.equals("https")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                }
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The hardware back key walks back through web history before it closes the activity.
        goBackOrFinish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items are created each time the menu is built, and icons are decoded again each time;
        // onMenuItemSelected matches them by identity against these fields.
        backItem = menu.add("Back");
        backItem.setIcon(loadIcon(backIconName));
        forwardItem = menu.add("Forward");
        forwardItem.setIcon(loadIcon(forwardIconName));
        refreshItem = menu.add("Refresh");
        refreshItem.setIcon(loadIcon(refreshIconName));
        closeItem = menu.add("Close");
        closeItem.setIcon(loadIcon(closeIconName));
        // Now that forwardItem exists, its enabled state is synced with the WebView history.
        updateNavigationButtons();

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    protected void onDestroy() {
        // controller and webView are set only in setUpContent. If LaggingActivity.onCreate
        // finished early because the extra was missing, both are null and this block is skipped.
        if (controller != null) {
            // Loading is stopped and the client detached first, so client callbacks do not touch
            // views after destroy.
            webView.stopLoading();
            webView.setWebViewClient(null);
            // After a state save with no resume since, the controller is kept (as LaggingActivity
            // keeps its pending entry) so a recreated activity can pick it up. Otherwise release
            // calls the close callback.
            if (!stateSaved) {
                controller.release();
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onMenuItemSelected(int featureID, MenuItem item) {
        // Compared by reference; a selected item is never null, so the null fields before menu
        // creation cannot match by mistake.
        if (item == backItem) {
            goBackOrFinish();
            return true;
        } else if (item == forwardItem) {
            goForward();
            return true;
        } else if (item == refreshItem) {
            reloadPage();
            return true;
        } else if (item == closeItem) {
            finish();
            return true;
        }

        return super.onMenuItemSelected(featureID, item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up item closes the interstitial, and the event is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (initialLoadPending) {
            initialLoadPending = false;
            // The URL comes from the controller handed over in setUpContent; it is loaded here,
            // not during setup, and only on the first start.
            webView.loadUrl(controller.getUrl());
        }
    }

    private Drawable loadIcon(String iconName){
        // The full path is tried on the class loader first. If that is missing, the bare name is
        // opened from the app's assets. Null is returned only when the asset cannot be opened.
        InputStream istr = getClassLoader().getResourceAsStream(iconDirectory + iconName);

        // Look for the icon on the class path first.
        if(istr != null){
            try {
                Bitmap closeIconBitmap = BitmapFactory.decodeStream(istr);
                return new BitmapDrawable(getResources(), closeIconBitmap);
            } finally {
                // Closed in finally so the stream is released even if decoding throws; close
                // errors are ignored so they do not replace the return value.
                closeQuietly(istr);
            }

        } else {

            // Otherwise fall back to the app's assets.
            try {
                InputStream istrFallback = getAssets().open(iconName);
                try {
                    Bitmap closeIconBitmap = BitmapFactory.decodeStream(istrFallback);
                    return new BitmapDrawable(getResources(), closeIconBitmap);
                } finally {
                    closeQuietly(istrFallback);
                }
            } catch (IOException error) {
                Log.e("InterstitialWebActivity", "Error loading resource: " + error, error);
                return null;
            }
        }
    }

    /**
     * Swallows IOException from close, because it is only called from finally blocks after the
     * bitmap is already decoded.
     */
    private static void closeQuietly(InputStream stream) {
        try {
            stream.close();
        } catch (IOException ignored) {
        }
    }
}
