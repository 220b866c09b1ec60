/*
 * Sends the collector's HTTP traffic to the tag server whose base address CollectorBase supplies:
 * event batches, identity updates, ad spot lookups and geofence queries. Each public method builds
 * a Uri by appending path segments to that base. It then hands the Uri to executeHttp, which makes
 * a single attempt, or to executeHttpWithRetries, which repeats the request after configured
 * delays. Both executors serialize any body to JSON, send the CookieManager cookies for the URL,
 * parse the response into the requested class through JsonMapper, and turn failures into
 * MidtierServicesException. Set-Cookie headers are saved to the CookieManager, and a _SI_M_SID
 * cookie also sets the current session id and the static session timeouts in SessionData. A 422
 * status or a final SSLException shuts the whole collector down through CollectorBase.
 */
package app.net;

import app.core.CollectorBase;
import app.core.JsonMapper;
import app.core.SasCollector;

import app.util.Logger;

import app.util.StringUtils;

import android.net.Uri;
import android.webkit.CookieManager;

import com.ralnoro.mkt.mobile.sdk.domain.AdRequestRedirect;
import com.ralnoro.mkt.mobile.sdk.domain.ErrorData;
import com.ralnoro.mkt.mobile.sdk.domain.EventList;
import com.ralnoro.mkt.mobile.sdk.domain.GeofenceContainer;
import com.ralnoro.mkt.mobile.sdk.domain.IdentityData;
import com.ralnoro.mkt.mobile.sdk.domain.MobileEvent;
import com.ralnoro.mkt.mobile.sdk.domain.SessionData;
import com.ralnoro.mkt.mobile.sdk.domain.SimpleGeofence;
import com.ralnoro.mkt.mobile.sdk.domain.VersionedAPIData;
import com.ralnoro.mkt.mobile.sdk.server.MidtierServicesException;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLException;

import lombok.SneakyThrows;

/**
 * Instances are created only within this package. All request methods share one JsonMapper and one
 * date formatter, and both executors are synchronized on the instance, so at most one request per
 * client runs at a time.
 */
public class TagServerClient {

    private static final String TAG = "b";

    private JsonMapper jsonMapper = new JsonMapper();

    /**
     * Only a pattern is given, so the Date header uses the device's default locale and time zone.
     * It is used only inside the synchronized executors, so calls through them never format
     * concurrently.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z");

    /* package */ TagServerClient() {
    }

    /**
     * Wraps an HTTP status in an exception whose error data carries that status as the code and
     * whose detail is the request URL; getGeofences reads that code to recognize 404.
     */
    private MidtierServicesException buildError(int errorCode, URL url) {
        ErrorData error = new ErrorData();
        error.setCode(errorCode);
        MidtierServicesException e = new MidtierServicesException(error);
        e.setDetail(url.toString());
        return e;
    }

    @SneakyThrows
    private synchronized <T> T executeHttpWithRetries(HttpMethod method, Uri uri,
                                                      Object content, List<Integer> retries, Class<?> expectedResult) {
        Logger.debug(TAG, "Outbound request: %s %s", method.toString().toUpperCase(), uri.toString());
        HttpURLConnection connection = null;
        Object returnObject = null;
        // The list is the caller's delays with a zero prepended, so entry attempt-1 is the pause
        // before that attempt. For example, retries [1000, 2000] give [0, 1000, 2000]: three
        // attempts, with attempt 2 waiting 1000 ms and attempt 3 waiting 2000 ms. An empty list
        // gives a single attempt with no pause.
        ArrayList<Integer> allRetries = new ArrayList<Integer>();
        //No delay before the first attempt
        allRetries.add(0);
        //Add all delay values, starting with the second one
        allRetries.addAll(retries);

        int numberOfAttempts = allRetries.size();

        for (int attempt = 1; attempt <= numberOfAttempts; attempt++) {

            try {
                int msToSleep = allRetries.get(attempt - 1);
                if (msToSleep > 0) {
                    Thread.sleep(msToSleep);
                }

                // Every attempt opens a fresh connection from ConnectionFactory and the finally
                // block disconnects it, so nothing is reused across attempts.
                URL url = new URL(uri.toString());
                connection = ConnectionFactory.getInstance().openConnection(url);
                connection.setRequestMethod(method.toString().toUpperCase());
                // Redirects are not followed here, so a 3xx answer is not 2xx and counts as a
                // failed attempt.
                connection.setInstanceFollowRedirects(false);

                String contentType = "application/json";
                byte[] contentBytes = null;
                if (content != null) {
                    // A VersionedAPIData annotation on the body's class overrides the default JSON
                    // content type, but the body itself is always written as JSON by JsonMapper.
                    VersionedAPIData ad = content.getClass().getAnnotation(VersionedAPIData.class);
                    if (ad != null) {
                        contentType = ad.contentType();
                    }
                    // The body is serialized twice, once into this log line and again into bytes
                    // below.
                    Logger.debug(TAG, "JSON data for %s : %s", content.getClass().getName(),
                            jsonMapper.toJson(content));

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    OutputStreamWriter osr = new OutputStreamWriter(baos);
                    jsonMapper.toJson(content, osr);
                    osr.flush();

                    contentBytes = baos.toByteArray();
                    int contentLength = (contentBytes == null) ? 0 : contentBytes.length;
                    Logger.debug(TAG, "Content-Length: %d", contentLength);
                    if (contentLength == 0) {
                        Logger.debug(TAG, "Empty content");
                    }
                    // The declared length is the byte count of the encoded body, not its character
                    // count. setDoOutput must be set before getOutputStream is called below.
                    connection.setRequestProperty("Content-Length", Integer.toString(contentLength));
                    connection.setDoOutput(true);
                }

                // Accept is only sent when the expected result class carries VersionedAPIData;
                // otherwise no Accept header is set.
                String expectedContentType = null;
                if (expectedResult != null) {
                    VersionedAPIData ad =
                            expectedResult.getAnnotation(VersionedAPIData.class);
                    if (ad != null) {
                        expectedContentType = ad.contentType();
                    }
                    connection.setDoInput(true);
                }

                // This is only a warning: the stored cookies are still read and sent even when the
                // CookieManager is not accepting new ones.
                if (!CookieManager.getInstance().acceptCookie()) {
                    Logger.warn(TAG, "Unable to accept session cookie.");
                }

                // Sends back whatever cookies the CookieManager holds for this URL, including the
                // session cookie saved by storeSessionCookies from earlier responses.
                connection.setRequestProperty("Cookie",
                        CookieManager.getInstance().getCookie(url.toString())
                );

                connection.setRequestProperty("Content-Type", contentType);
                connection.setRequestProperty("User-Agent", "SASCollector/Android/1.89.0");
                // The Date header is formatted again for each attempt, so a retried request
                // carries its own send time.
                connection.setRequestProperty("Date", dateFormat.format(new Date()));
                if (expectedContentType != null) {
                    connection.setRequestProperty("Accept", expectedContentType);
                }

                // The body is written only after all headers are set, because request properties
                // can no longer be changed once the output stream is open.
                if (contentBytes != null) {
                    OutputStream os = connection.getOutputStream();
                    os.write(contentBytes);
                }

                // getResponseCode sends the request and waits for the status line; network
                // failures surface here as exceptions handled by the catches below.
                int httpCode = connection.getResponseCode();
                Logger.debug(TAG, "Response Code: %d", httpCode);

                // Only on the last attempt can a status end the call, and then every non-2xx
                // status throws. Earlier attempts fall through to the checks below.
                if (attempt >= numberOfAttempts) {
                    if (httpCode / 100 == 2) {
                        storeSessionCookies(url, connection);

                        Logger.debug(TAG, "Remote request succeeded with " + numberOfAttempts + (numberOfAttempts > 1 ? (" tries.") : " try."));

                        // The response stream is opened and closed even when expectedResult is
                        // null; in that case the body is not parsed and null is returned.
                        try (InputStreamReader isr = new InputStreamReader(connection.getInputStream())) {
                            if (expectedResult != null) {
                                returnObject = jsonMapper.fromJson(isr, expectedResult);
                            }
                        }
                        break;
                    } else {
                        // The error body is read only for logging, and its lines are joined
                        // without separators.
                        InputStream errorStream = connection.getErrorStream();
                        StringBuilder b = null;
                        if (errorStream != null) {
                            b = new StringBuilder();
                            BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream));
                            String line;
                            while ((line = reader.readLine()) != null) {
                                b.append(line);
                            }
                            reader.close();
                        }
                        String errorText = b != null ? b.toString() : null;
                        if (errorText != null) {
                            Logger.debug(TAG, "Remote request failed with message " + errorText);
                        }
                        // 422 is treated as a global stop: the collector is shut down before the
                        // exception is thrown. 404 and all other codes throw the same kind of
                        // exception with the status as its code and differ only in the log text.
                        if (httpCode == 422) {
                            Logger.debug(TAG, "Global shutdown signaled.");
                            CollectorBase.getInstance().shutdown();
                            throw buildError(httpCode, url);
                        }
                        if (httpCode == 404) {
                            Logger.debug(TAG, "Remote request failed with " + numberOfAttempts + (numberOfAttempts > 1 ? (" tries.") : " try. ") + "Error code is 404");
                            throw buildError(httpCode, url);
                        }
                        Logger.debug(TAG, "Remote request failed with " + numberOfAttempts + (numberOfAttempts > 1 ? (" tries.") : "try. ") + "Error code is " + httpCode);
                        throw buildError(httpCode, url);
                    }
                }

                // On an earlier attempt a 422 still shuts the collector down at once. The
                // exception thrown here is caught by the MidtierServicesException handler below,
                // which, since this is not the last attempt, logs and goes on to the next attempt.
                if (httpCode == 422) {
                    Logger.debug(TAG, "Remote request failed with errorCode " + httpCode + ". Global shutdown signaled.");
                    CollectorBase.getInstance().shutdown();
                    throw buildError(httpCode, url);
                } else {
                    // 2xx means any code from 200 to 299. Session cookies are stored on every
                    // 2xx path.
                    if (httpCode / 100 == 2) {

                        storeSessionCookies(url, connection);

                        Logger.debug(TAG, "Remote request succeeded with " + attempt + (attempt > 1 ? (" tries.") : "try."));

                        try (InputStreamReader isr = new InputStreamReader(connection.getInputStream())) {
                            if (expectedResult != null) {
                                returnObject = jsonMapper.fromJson(isr, expectedResult);
                            }
                        }
                        break;
                    } else {
                        // Any other status on an earlier attempt, 404 included, just leads to the
                        // next attempt after its delay.
                        Logger.debug(TAG, "Retry remote request " + attempt + (attempt > 1 ? " times." : " time."));
                    }
                }

            } catch (SSLException s) {
                // An SSL failure is retried like any other error, but on the final attempt it also
                // shuts the collector down before being rethrown wrapped.
                Logger.error(TAG, "SSLException (" + s + ")in HTTPS comms: " + s.getMessage());
                if (attempt >= numberOfAttempts) {
                    Logger.debug(TAG, "Remote request failed with " + numberOfAttempts + (numberOfAttempts > 1 ? (" tries.") : " try. ") + "Error is " + s.getMessage());
                    CollectorBase.getInstance().shutdown();
                    throw new MidtierServicesException(s);
                } else {
                    Logger.debug(TAG, "Retry remote request " + attempt + (attempt > 1 ? " times." : " time."));
                }
                Logger.exception(TAG, "MidtierServices executeHttpWithRetries SSLException", s);
            } catch (MalformedURLException e) {
                if (attempt >= numberOfAttempts) {
                    Logger.debug(TAG, "Remote request failed with " + numberOfAttempts + (numberOfAttempts > 1 ? (" tries.") : " try. ") + "Error is " + (e.getMessage() != null ? e.getMessage() : "MalformedURLException"));
                    throw new MidtierServicesException(e);
                } else {
                    Logger.debug(TAG, "Retry remote request " + attempt + (attempt > 1 ? " times." : " time."));
                }
                Logger.exception(TAG, "MidtierServices executeHttpWithRetries MalformedURLException", e);
            } catch (MidtierServicesException e) {
                // This catch also receives the status exceptions built in the try block. Those are
                // rethrown unchanged on the last attempt and otherwise retried.
                if (attempt >= numberOfAttempts) {
                    Logger.debug(TAG, "Remote request failed with " + numberOfAttempts + (numberOfAttempts > 1 ? (" tries.") : " try. ") + "Error is " + (e.getMessage() != null ? e.getMessage() : "MidtierServicesException"));
                    throw e;
                } else {
                    Logger.debug(TAG, "Retry remote request " + attempt + (attempt > 1 ? " times." : " time."), e);
                }
                Logger.exception(TAG, "MidtierServices executeHttpWithRetries MidtierServicesException", e);
            } catch (FileNotFoundException e) {
                if (attempt >= numberOfAttempts) {
                    Logger.debug(TAG, "Remote request failed with " + numberOfAttempts + (numberOfAttempts > 1 ? (" tries.") : " try. ") + "Error is " + (e.getMessage() != null ? e.getMessage() : "FileNotFoundException"));
                    // A FileNotFoundException is given code 404 so callers handle it the same way
                    // as a 404 status.
                    MidtierServicesException ex = new MidtierServicesException(e);
                    ex.getErrorData().setCode(HttpURLConnection.HTTP_NOT_FOUND);
                    throw ex;
                } else {
                    Logger.debug(TAG, "Retry remote request " + attempt + (attempt > 1 ? " times." : " time."));
                }
                Logger.exception(TAG, "MidtierServices executeHttpWithRetries FileNotFoundException", e);
            } catch (Exception e) {
                if (attempt >= numberOfAttempts) {
                    Logger.debug(TAG, "Remote request failed with " + numberOfAttempts + (numberOfAttempts > 1 ? (" tries.") : " try. ") + "Error is " + (e.getMessage() != null ? e.getMessage() : "unknown exception"));
                    throw new MidtierServicesException(e);
                } else {
                    Logger.debug(TAG, "Retry remote request " + attempt + (attempt > 1 ? " times." : " time."));
                }
                Logger.exception(TAG, "MidtierServices executeHttpWithRetries unknown exception", e);
            } finally {
                // Runs after every attempt, including ones that continue the loop, so each
                // attempt's connection is released before the next sleep.
                if (connection != null) {
                    try {
                        connection.disconnect();
                    } catch (Exception e) {
                        Logger.error(TAG, "Error closing HTTP connection: " + e.getMessage());
                        Logger.exception(TAG, "MidtierServices executeHttpWithRetries closing HTTP connection error", e);
                    }
                }
            }
        }

        // Only reached through a break after a 2xx response, since the last attempt otherwise
        // always throws.
        return (T) returnObject;
    }

    /**
     * Makes a single attempt of the same request as executeHttpWithRetries and returns the parsed
     * body or null. Unlike the retrying version, the connection keeps its default redirect
     * setting. Set-Cookie headers are also stored before the status is checked, so cookies from
     * error responses are saved too.
     */
    @SneakyThrows
    private synchronized <T> T executeHttp(HttpMethod method, Uri uri, Object content, Class<?> expectedResult) {
        Logger.debug(TAG, "Outbound request: %s %s", method.toString().toUpperCase(), uri.toString());

        HttpURLConnection connection = null;
        Object returnObject = null;

        try {
            // uri.toString() is parsed again into a URL, so a scheme that URL does not support
            // yields a MalformedURLException, rethrown wrapped.
            URL url = new URL(uri.toString());
            connection = ConnectionFactory.getInstance().openConnection(url);
            connection.setRequestMethod(method.toString().toUpperCase());

            String contentType = "application/json";
            byte[] contentBytes = null;
            if (content != null) {
                VersionedAPIData ad = content.getClass().getAnnotation(VersionedAPIData.class);
                if (ad != null) {
                    contentType = ad.contentType();
                }
                Logger.debug(TAG, "JSON data for %s : %s", content.getClass().getName(), jsonMapper.toJson(content));

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                OutputStreamWriter osr = new OutputStreamWriter(baos);
                jsonMapper.toJson(content, osr);
                osr.flush();

                contentBytes = baos.toByteArray();
                int contentLength = (contentBytes == null) ? 0 : contentBytes.length;
                Logger.debug(TAG, "Content-Length: %d", contentLength);
                if (contentLength == 0) {
                    Logger.debug(TAG, "Empty content");
                }
                connection.setRequestProperty("Content-Length", Integer.toString(contentLength));
                connection.setDoOutput(true);
            }

            String expectedContentType = null;
            if (expectedResult != null) {
                VersionedAPIData ad =
                        expectedResult.getAnnotation(VersionedAPIData.class);
                if (ad != null) {
                    expectedContentType = ad.contentType();
                }
                connection.setDoInput(true);
            }

            if (!CookieManager.getInstance().acceptCookie()) {
                Logger.warn(TAG, "Unable to accept session cookie.");
            }

            connection.setRequestProperty("Cookie",
                    CookieManager.getInstance().getCookie(url.toString())
            );

            connection.setRequestProperty("Content-Type", contentType);
            connection.setRequestProperty("User-Agent", "SASCollector/Android/1.89.0");
            connection.setRequestProperty("Date", dateFormat.format(new Date()));
            if (expectedContentType != null) {
                connection.setRequestProperty("Accept", expectedContentType);
            }

            if (contentBytes != null) {
                OutputStream os = connection.getOutputStream();
                os.write(contentBytes);
            }

            int httpCode = connection.getResponseCode();
            Logger.debug(TAG, "Response Code: %d", httpCode);

            // Same cookie handling as storeSessionCookies, applied here to every response whatever
            // its status.
            for (Map.Entry<String, List<String>> e : connection.getHeaderFields().entrySet()) {
                if ("Set-Cookie".equals(e.getKey())) {
                    for (String cookie : e.getValue()) {
                        if (cookie.indexOf("_SI_M_SID") != -1) {
                            String[] parts = cookie.split(";");
                            if (parts != null) {
                                for (String s : parts) {
                                    Logger.debug(TAG, "Part %s %d", s, s.split("=").length);
                                    String[] innerParts = s.split("=");
                                    if (innerParts.length == 2 && "_SI_M_SID".equals(innerParts[0])) {
                                        Logger.debug(TAG, "Subpart %s %d", innerParts[1],
                                                innerParts[1].split("\\.").length);
                                        String[] subparts = innerParts[1].split("\\.");
                                        if (subparts.length == 3) {
                                            try {
                                                SasCollector.getCollectorInstance()
                                                        .getSession()
                                                        .setCurrentSessionId(subparts[0]);
                                                // Server timeout found, update session timeout here...
                                                if (subparts[1].endsWith("\"")) {
                                                    subparts[1] = subparts[1].substring(0, subparts[1].length() - 1);
                                                }
                                                if (subparts[1].startsWith("\"")) {
                                                    subparts[1] = subparts[1].substring(1);
                                                }
                                                if (subparts[2].endsWith("\"")) {
                                                    subparts[2] = subparts[2].substring(0, subparts[2].length() - 1);
                                                }
                                                if (subparts[2].startsWith("\"")) {
                                                    subparts[2] = subparts[2].substring(1);
                                                }
                                                long timeout = Integer.parseInt(subparts[1]) * 60000L;
                                                long max = Integer.parseInt(subparts[2]) * 60000L;
                                                Logger.debug(TAG, "Timeout update session: %d max: %d", timeout, max);

                                                SessionData.sessionTimeout = timeout;
                                                SessionData.sessionMax = max;
                                            } catch (NumberFormatException x) {
                                                Logger.warn(TAG, "Error parsing session timeouts: " + x.getMessage());
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        Logger.debug(TAG, "Setting cookie %s %s", url.toString(), cookie);
                        CookieManager.getInstance().setCookie(url.toString(), cookie);
                    }
                }
            }

            // Only 2xx responses are parsed. A 422 shuts the collector down, and every other
            // status throws with the status as its code.
            if (httpCode / 100 == 2) {
                try (InputStreamReader isr = new InputStreamReader(connection.getInputStream())) {
                    if (expectedResult != null) {
                        returnObject = jsonMapper.fromJson(isr, expectedResult);
                    }
                }
            } else {
                if (httpCode == 422) {
                    Logger.debug(TAG, "Global shutdown signaled.");
                    CollectorBase.getInstance().shutdown();
                    throw buildError(httpCode, url);
                }
                if (httpCode == 404) {
                    throw buildError(httpCode, url);
                }
                Logger.error(TAG, "Unexpected status code from server: " + httpCode);
                throw buildError(httpCode, url);
            }
        } catch (SSLException s) {
            // Unlike the retrying version, any SSL failure here shuts the collector down.
            Logger.error(TAG, "SSLException (" + s + ")in HTTPS comms: " + s.getMessage());
            Logger.exception(TAG, "MidtierServices executeHttp SSLException", s);
            CollectorBase.getInstance().shutdown();
            throw new MidtierServicesException(s);
        } catch (MalformedURLException e) {
            Logger.exception(TAG, "MidtierServices executeHttp MalformedURLException", e);
            throw new MidtierServicesException(e);
        } catch (MidtierServicesException e) {
            Logger.exception(TAG, "MidtierServices executeHttp MidtierServicesException", e);
            throw e;
        } catch (FileNotFoundException e) {
            Logger.exception(TAG, "MidtierServices executeHttp FileNotFoundException", e);
            MidtierServicesException ne = new MidtierServicesException(e);
            ne.getErrorData().setCode(HttpURLConnection.HTTP_NOT_FOUND);
            throw ne;
        } catch (Exception e) {
            Logger.exception(TAG, "MidtierServices executeHttp unknown exception", e);
            throw new MidtierServicesException(e);
        } finally {
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                    Logger.error(TAG, "Error closing HTTP connection: " + e.getMessage());
                    Logger.exception(TAG, "MidtierServices executeHttp closing HTTP connection error", e);
                }
            }
        }

        return (T) returnObject;
    }

    private enum HttpMethod {
        GET, POST, PUT, DELETE;
    }

    /**
     * Reads the tag server address from CollectorBase on each call. A null, empty or blank value
     * gives code -1 with the value in the detailed message, and an unparsable address becomes a
     * MidtierServicesException wrapping the MalformedURLException.
     */
    private URL getBaseUrl() throws MidtierServicesException {
        try {
            String serviceUrl = CollectorBase.getInstance().getTagServer();

            if (serviceUrl == null || serviceUrl.trim().length() <= 0) {
                ErrorData d = new ErrorData();
                d.setCode(-1);
                d.setMessage("Invalid tag server URL");
                d.setDetailedMessage("Invalid tag server URL (" + serviceUrl + ")");

                throw new MidtierServicesException(d);
            }

            Logger.debug(TAG, "Using base server URL: " + serviceUrl);
            return new URL(serviceUrl);
        } catch (MalformedURLException e) {
            throw new MidtierServicesException(e);
        }
    }

    /**
     * Host part of the base URL, used only for the reachability check.
     */
    private String getHost2() throws MidtierServicesException {
        URL baseUrl = getBaseUrl();
        return baseUrl.getHost();
    }

    /**
     * Builds on the raw tag server string without the blank check of getBaseUrl. Each segment is
     * appended as an encoded path segment, so a slash inside a value does not create extra levels.
     * For a base whose path is /t, the segments "e" and "ten" give the path /t/e/ten.
     */
    private Uri.Builder buildUriBuilder(String... paths) {
        Uri.Builder uriBuilder =
                Uri.parse(CollectorBase.getInstance().getTagServer()).buildUpon();
        if (paths != null) {
            for (String path : paths) {
                uriBuilder.appendPath(path);
            }
        }
        return uriBuilder;
    }

    /**
     * Copies every Set-Cookie header of the response into the CookieManager for this URL. A cookie
     * containing _SI_M_SID is first parsed for the session id and the server's session timeouts,
     * then stored like the others.
     */
    private void storeSessionCookies(URL url, HttpURLConnection connection) {
        for (Map.Entry<String, List<String>> e : connection.getHeaderFields().entrySet()) {
            if ("Set-Cookie".equals(e.getKey())) {
                for (String cookie : e.getValue()) {
                    if (cookie.indexOf("_SI_M_SID") != -1) {
                        String[] parts = cookie.split(";");
                        if (parts != null) {
                            for (String s : parts) {
                                Logger.debug(TAG, "Part %s %d", s, s.split("=").length);
                                String[] innerParts = s.split("=");
                                // Segments come from splitting on semicolons without trimming, so
                                // the name must appear with no leading space, as it does in the
                                // first segment of a Set-Cookie value. The value must contain
                                // exactly one equals sign, and an empty value splits into one part
                                // and is skipped.
                                if (innerParts.length == 2 && "_SI_M_SID".equals(innerParts[0])) {
                                    Logger.debug(TAG, "Subpart %s %d", innerParts[1],
                                            innerParts[1].split("\\.").length);
                                    // The value must split on dots into exactly three parts: the
                                    // session id, then the timeout and the maximum in minutes. For
                                    // _SI_M_SID=abc.30.240 the session id becomes abc,
                                    // sessionTimeout 1800000 ms and sessionMax 14400000 ms.
                                    String[] subparts = innerParts[1].split("\\.");
                                    if (subparts.length == 3) {
                                        try {
                                            SasCollector.getCollectorInstance()
                                                    .getSession()
                                                    .setCurrentSessionId(subparts[0]);
                                            // Server timeout found, update session timeout here...
                                            if (subparts[1].endsWith("\"")) {
                                                // Quotes are stripped only around the two numbers,
                                                // so a quoted value keeps its opening quote in the
                                                // session id part.
                                                subparts[1] = subparts[1].substring(0, subparts[1].length() - 1);
                                            }
                                            if (subparts[1].startsWith("\"")) {
                                                subparts[1] = subparts[1].substring(1);
                                            }
                                            if (subparts[2].endsWith("\"")) {
                                                subparts[2] = subparts[2].substring(0, subparts[2].length() - 1);
                                            }
                                            if (subparts[2].startsWith("\"")) {
                                                subparts[2] = subparts[2].substring(1);
                                            }
                                            // parseInt keeps each number within int range, and
                                            // multiplying by a long constant is done in long, so
                                            // large minute counts do not overflow. A non-numeric
                                            // part is logged and leaves the previous timeouts in
                                            // place, but the session id set above stays changed.
                                            long timeout = Integer.parseInt(subparts[1]) * 60000L;
                                            long max = Integer.parseInt(subparts[2]) * 60000L;
                                            Logger.debug(TAG, "Timeout update session: %d max: %d", timeout, max);

                                            SessionData.sessionTimeout = timeout;
                                            SessionData.sessionMax = max;

                                        } catch (NumberFormatException x) {
                                            Logger.warn(TAG, "Error parsing session timeouts: " + x.getMessage());
                                        }
                                    }
                                    // Stops scanning segments after the first _SI_M_SID segment,
                                    // even when its value does not have three parts.
                                    break;
                                }
                            }
                        }
                    }
                    // Every Set-Cookie value is stored, whether or not it carried a session id or
                    // parsed successfully.
                    Logger.debug(TAG, "Setting cookie %s %s", url.toString(), cookie);
                    // Save in cookie manager...
                    CookieManager.getInstance().setCookie(url.toString(), cookie);

                }
            }
        }

    }

    /**
     * Checks only that the tag server host name resolves through DNS; no connection is opened. Any
     * failure, including a missing or malformed server address, is logged and gives false instead
     * of an exception.
     */
    public boolean isConnectionAvailable() throws MidtierServicesException {
        try {
            String host = getHost2();
            Logger.debug(TAG, "Resolving host " + host);
            InetAddress inetAddress = InetAddress.getByName(host);
            Logger.debug(TAG, "Resolved to " + inetAddress.getHostAddress());

            return true;
        } catch (Exception e) {
            Logger.info(TAG, "Connection unavailable: " + e.getLocalizedMessage());
        }
        return false;
    }

    /**
     * Fetches an ad spot in one attempt at spots/<collector tenant>/<site>/<tenantId>/<spot>. The
     * collector's own tenant id comes first, and the tenantId argument is a separate later
     * segment.
     */
    public AdRequestRedirect requestAdSpot(String spot, String site, String tenantId) {
        Uri uri = buildUriBuilder("spots", CollectorBase.getInstance().getTenantId(), site, tenantId, spot).build();
        return (AdRequestRedirect) executeHttp(HttpMethod.GET, uri, null, AdRequestRedirect.class);
    }

    /**
     * A null sessionId falls back to requestAdSpot. Any other value, even an empty one, is added
     * as the sessionId query parameter on the same path.
     */
    public AdRequestRedirect requestAdSpotWithSession(String spot, String channel, String tenantId, String sessionId) throws MidtierServicesException {
        AdRequestRedirect result;
        if (sessionId == null) {
            result = requestAdSpot(spot, channel, tenantId);
        } else {
            Uri uri = buildUriBuilder("spots", CollectorBase.getInstance().getTenantId(), channel, tenantId, spot).appendQueryParameter("sessionId", sessionId).build();
            result = (AdRequestRedirect) executeHttp(HttpMethod.GET, uri, null, AdRequestRedirect.class);
        }
        return result;
    }

    /**
     * Queries geofences near a point in one attempt. A 404, from either the status or a
     * FileNotFoundException, means none are registered and yields a container with an empty
     * regions array instead of an error.
     */
    public GeofenceContainer getGeofences(double latitude, double longitude) throws MidtierServicesException {
        Uri uri = buildUriBuilder("geofences", CollectorBase.getInstance().getTenantId(), CollectorBase.getInstance().getApplicationId()).
                appendQueryParameter("latitude", Double.toString(latitude)).
                appendQueryParameter("longitude", Double.toString(longitude)).
                build();

        try {
            if (false) {
                // executeHttp throws this exception without declaring it; this lets the catch below compile
                throw (MidtierServicesException) null;
            }
            return (GeofenceContainer) executeHttp(HttpMethod.GET, uri, null, GeofenceContainer.class);
        } catch (MidtierServicesException e) {
            if (e.getErrorData().getCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                Logger.debug(TAG, "No fences registered for tenant " + CollectorBase.getInstance().getTenantId() + " application " + CollectorBase.getInstance().getApplicationId());
                GeofenceContainer m = new GeofenceContainer();
                SimpleGeofence[] l = {};
                m.setRegions(l);
                return m;
            }
            Logger.debug(TAG, "Exception getting geofences: " + e.getErrorData().getCode());
            throw e;
        }
    }

    /**
     * Posts identity data to device/<tenant>/<updateMode> using the collector's configured retry
     * delays; no response body is parsed.
     */
    public void sendIdentity(String updateMode, IdentityData id) throws MidtierServicesException {
        Uri uri = buildUriBuilder().appendPath("device").appendPath(CollectorBase.getInstance().getTenantId()).appendPath(updateMode).build();
        executeHttpWithRetries(HttpMethod.POST, uri, id, SasCollector.getCollectorInstance().getRemoteRetries(), null);
    }

    /**
     * Posts an event batch once, without retries, after filling in missing session and app ids.
     * The events are changed in place, so the caller's list keeps the filled values.
     */
    public void sendEvents(EventList eventList) throws MidtierServicesException {
        Uri uri = buildUriBuilder("e", CollectorBase.getInstance().getTenantId()).build();
        SessionData sessionData = SasCollector.getCollectorInstance().getSession();
        String applicationId = SasCollector.getCollectorInstance().getApplicationId();
        // Patch session id...
        for (MobileEvent event : eventList) {
            // Events keep their own ids when StringUtils.isNotEmpty accepts them. Only the others
            // take the current session id, which storeSessionCookies updates from the server
            // cookie.
            if (!StringUtils.isNotEmpty(event.getSessionId())) {
                event.setSessionId(sessionData.getCurrentSessionId());
            }
            if (!StringUtils.isNotEmpty(event.getAppId())) {
                event.setAppId(applicationId);
            }
        }
        executeHttp(HttpMethod.POST, uri, eventList, null);
    }

}
