/*
 * Fetches a URL as a Runnable, reading the body as UTF-8 into a string, then hands the content and
 * any error string to a FetchCallback. Unless skipScriptInjection is set, non-empty content first
 * gets a script inserted that passes document.body.innerHTML to
 * window.SASIA_MRAID.receiveInnerHTML on page load. cancel() may be called from another thread:
 * the volatile flag stops the read loop, and whatever was read so far is still delivered.
 */
package com.ralnoro.ia.android.sdk;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

/** Retrieves a URL response. */
public class AdFetcher implements Runnable {
    public interface FetchCallback {
        public void onResult(String result, String error);
    }

    /**
     * content starts as an empty string, so a failed fetch delivers "" together with the error
     * text.
     */
    protected class FetchResult {
        String content = "";
        String error;
    }

    private volatile boolean cancelled = false;

    private FetchCallback listener;

    private String url;

    private String userAgent = null;

    private boolean skipScriptInjection = false;

    public AdFetcher(String url, String userAgent, FetchCallback listener) {
        this(url, userAgent, false, listener);
    }

    public AdFetcher(String url, String userAgent, boolean skipScriptInjection,
            FetchCallback listener) {
        this.url = url;
        this.userAgent = userAgent;
        this.listener = listener;
        this.skipScriptInjection = skipScriptInjection;
    }

    /*
     * Inject script.
     * 
     * Injects the following scripting into the HTML so that the body's inner
     * HTML is passed on once the page has loaded:
     * 
     * window.SASIA_MRAID.receiveInnerHTML(document.body.innerHTML);
     */
    private String injectReceiverScript(String html) {
        String _html = html;

        String code = "<script type=\"text/javascript\">\n"
                + "window.addEventListener(\"load\",function() {\n"
                + "window.SASIA_MRAID.receiveInnerHTML(document.body.innerHTML);\n"
                + "},false);\n" + "</script>\n";

        // With a <head tag, the script goes right after its '>'. With no <head but a <body, a new
        // head block is inserted before <body. With neither, for example "<p>x</p>", the result is
        // a new head followed by a zero-margin body wrapping "<p>x</p>".
        int idx = html.indexOf("<head");
        if (idx < 0) {
            _html = "<head>\n" + code + "</head>\n";
            int _idx = html.indexOf("<body");
            if (_idx < 0) {
                _html += "<body style=\"margin: 0; padding: 0;\">\n" + html
                        + "</body>\n";
            } else {
                _html = html.substring(0, _idx) + _html + html.substring(_idx);
            }
        } else {
            // If no '>' follows "<head", _html is still the original html, so nothing is injected.
            idx = html.indexOf(">", idx);
            if (idx >= 0) {
                _html = html.substring(0, idx + 1) + "\n" + code
                        + html.substring(idx + 1);
            }
        }

        return _html;
    }

    public void cancel() {
        cancelled = true;
    }

    protected void deliverResult(FetchResult result) {
        // Null or empty content skips injection, so an error result passes through unchanged.
        if (result.content == null || result.content.isEmpty()) {
            listener.onResult(result.content, result.error);
        } else {
            String html = result.content;
            if (!skipScriptInjection) {
                html = injectReceiverScript(html);
            }
            listener.onResult(html, result.error);
        }
    }

    /***************************************************************************
     * Thread methods
     */

    @Override
    public void run() {
        FetchResult result = new FetchResult();
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(this.url).openConnection();
            con.setRequestProperty("User-Agent", userAgent);

            try {
                char buffer[] = new char[10000];
                StringBuilder builder = new StringBuilder();
                Reader reader = new InputStreamReader(con.getInputStream(), "UTF-8");

                try {
                    // Cancellation is checked only between reads; a read already blocked runs
                    // until it returns.
                    while (!cancelled) {
                        int read = reader.read(buffer, 0, buffer.length);
                        if (read < 0) {
                            break;
                        }
                        builder.append(buffer, 0, read);
                    }
                } finally {
                    reader.close();
                }

                // After a cancel, the partial text is stored as content with no error set.
                result.content = builder.toString();
            } catch (IOException e) {
                result.error = e.toString();
            } finally {
                con.disconnect();
            }
        } catch (IOException e) {
            // Catches failures from building the URL or opening the connection, before any reading
            // starts.
            result.error = e.toString();
        } catch (ArrayIndexOutOfBoundsException e) {
            result.error = e.toString();
        }

        // Delivery happens on the thread that ran run(), so the callback runs there too.
        deliverResult(result);
    }
}
