/*
 * Asks the tag server for the redirect URL of an ad spot, sending the device ID, application ID
 * and current session ID, and reports the outcome through a RedirectListener. run stores either
 * the URL or an error in instance fields, and the finally block picks one listener method from
 * them: onError when an error was recorded, otherwise onRedirect. A null server response logs an
 * error but still ends in onRedirect with a null URL.
 */
package app.task;

import app.net.ServerApiProvider;
import app.net.TagServerClient;
import app.util.Logger;

import com.ralnoro.mkt.mobile.sdk.domain.AdRequestRedirect;
import com.ralnoro.mkt.mobile.sdk.server.MidtierServicesException;

public class AdRedirectTask extends BaseTask{
    public static final String TAG = "a";

    private String spotId;
    private RedirectListener listener;

    private MidtierServicesException error = null;
    private String redirectUrl = null;

    public AdRedirectTask(String spotId, RedirectListener listener) {
        this.spotId = spotId;
        this.listener = listener;
    }

    @Override
    public void run() {
        TagServerClient client = ServerApiProvider.getTagServerClient();

        // Both catches below only record the error; the finally block is what notifies the
        // listener, so the listener is told on every path.
        try {
            String tenantId = app.core.CollectorBase.getInstance().getDeviceId();
            String applicationId = app.core.CollectorBase.getInstance().getApplicationId();
            String sessionId = app.core.SasCollector.getCollectorInstance().getSession().getCurrentSessionId();

            AdRequestRedirect redirect = client.requestAdSpotWithSession(spotId, tenantId, applicationId,sessionId);
            if(redirect != null) {
                redirectUrl = redirect.getUrl();
            } else {
                Logger.error(TAG, "Invalid response for ad redirect.");
            }
        } catch (MidtierServicesException ex) {
            // A 404 means the spot ID is unknown; it gets its own log line but reaches the
            // listener the same way as any other server error.
            if(ex.getErrorData().getCode() == 404) {
                Logger.error(TAG, "404 Spot ID %s not found.", spotId);
            } else {
                Logger.error(TAG, "Error getting Ad redirect: " + ex.getLocalizedMessage());
            }

            error = ex;
        } catch (Throwable ex) {
            // Any other failure is wrapped, so onError always receives a MidtierServicesException.
            error = new MidtierServicesException(ex);
        } finally {
            if(listener != null) {
                if(error != null) {
                    listener.onError(error);
                } else {
                    listener.onRedirect(redirectUrl);
                }
            }
        }
    }

    public interface RedirectListener {
        void onRedirect(String redirectUrl);
        void onError(MidtierServicesException ex);
    }
}
