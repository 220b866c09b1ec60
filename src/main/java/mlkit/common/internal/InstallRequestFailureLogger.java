package mlkit.common.internal;

import android.util.Log;

public final class InstallRequestFailureLogger implements com.google.android.gms.tasks.OnFailureListener
{
    /**
     * Logs a failed module install request.
     *
     * @param e the install request exception
     */
    @Override
    public final void onFailure(final Exception e)
    {
        // Logged only; the failure is not rethrown.
        Log.e("OptionalModuleUtils", "Failed to request modules install request", e);
    }
}
