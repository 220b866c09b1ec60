/*
 * Sends an identity value of a given type to the tag server for a target ID, bundled with device
 * info, the application ID and the current load ID, and reports the outcome to a caller-supplied
 * callback. Each public constructor sets one callback kind and nulls the other, so at most one is
 * notified: IdentityCallback with a boolean, or StatusCallback with a boolean and a message. On
 * either failure path the session's last identity is cleared before the callbacks run.
 */
package app.task;

import android.content.Context;
import android.util.Log;

import app.core.CollectorBase;
import app.core.DeviceInfo;
import app.core.SasCollector;
import app.net.ServerApiProvider;
import app.net.TagServerClient;

import com.ralnoro.mkt.mobile.sdk.domain.IdentityData;
import com.ralnoro.mkt.mobile.sdk.server.MidtierServicesException;

import java.util.Map;

public class IdentitySendTask extends BaseTask{
    private final String tag = IdentitySendTask.class.getSimpleName();

    private Context context;
    private String value;
    private String type;
    private String targetId;
    private CollectorBase.IdentityCallback callback;
    private CollectorBase.StatusCallback statusCallback;

    /**
     * Shared by both public constructors; leaves both callback fields null for them to fill.
     */
    private IdentitySendTask(Context context, String value, String type, String targetId) {
        this.context = context;
        this.value = value;
        this.type = type;
        this.targetId = targetId;
    }

    public IdentitySendTask(Context context, String value, String type, String targetId,
                            CollectorBase.IdentityCallback callback) {
        this(context, value, type, targetId);
        this.callback = callback;
        this.statusCallback = null;
    }

    public IdentitySendTask(Context context, String value, String type, String targetId,
                            CollectorBase.StatusCallback statusCallback) {
        this(context, value, type, targetId);
        this.statusCallback = statusCallback;
        this.callback = null;
    }

    @Override
    public void run() {
        TagServerClient client = ServerApiProvider.getTagServerClient();

        try {
            Map<String, String> deviceInfo = DeviceInfo.buildDeviceInfo(context);

            IdentityData identityData = new IdentityData();
            identityData.setType(type);
            identityData.setValue(value);
            identityData.setAppId(CollectorBase.getInstance().getApplicationId());
            identityData.setLoadId(SasCollector.getCollectorInstance().getSession().getCurrentLoadId());
            identityData.setVariables(deviceInfo);

            client.sendIdentity(targetId, identityData);

            // Callbacks run in their own try so an exception from caller code is only logged;
            // without it, a throwing success callback would fall into the outer catch, clear the
            // last identity and report failure as well.
            try {
                if (callback != null) {
                    callback.onResult(true);
                }

                if (statusCallback != null) {
                    statusCallback.onStatus(true, "Remote request succeeded");
                }
            } catch (Exception e) {
                Log.e(tag, "callback exception: " + e.getLocalizedMessage());
            }

        } catch(MidtierServicesException ex) {
            Log.e(tag, "Error sending identity: " + ex.getLocalizedMessage());

            int code = ex.getErrorData().getCode();
            String msg = ex.getLocalizedMessage();

            SasCollector.getCollectorInstance().getSession().clearLastIdentity();

            try {
                if (callback != null) {
                    callback.onResult(false);
                }

                // A server error with code 500 and message Timeout gives "Remote request failed
                // with error 500, Timeout"; with a null message the text stops after the code.
                String status = "Remote request failed with error " + code;

                // Append the server response.
                if (msg != null) {
                    status += ", ";
                    status += msg;
                }

                if (statusCallback != null) {
                    statusCallback.onStatus(false, status);
                }
            } catch (Exception e) {
                Log.e(tag, "callback exception: " + e.getLocalizedMessage());
            }

        } catch(Exception ex) {
            // Failures other than MidtierServicesException carry no server code, so the status
            // message uses the exception text instead.
            SasCollector.getCollectorInstance().getSession().clearLastIdentity();

            try {
                if (callback != null) {
                    callback.onResult(false);
                }

                if (statusCallback != null) {
                    statusCallback.onStatus(false, "Remote request failed with error " + ex.getLocalizedMessage());
                }
            } catch (Exception e) {
                Log.e(tag, "callback exception: " + e.getLocalizedMessage());
            }
        }
    }
}
