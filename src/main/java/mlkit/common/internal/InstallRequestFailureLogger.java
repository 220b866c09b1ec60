package mlkit.common.internal;

import android.util.Log;

public final class InstallRequestFailureLogger implements com.google.android.gms.tasks.f_2
{
    /**
     * Logs a failed module install request.
     *
     * @param e the install request exception
     */
    @Override
    public final void d(final Exception e)
    {
        // Logged only; the failure is not rethrown.
        Log.e("OptionalModuleUtils", "Failed to request modules install request", e);
    }
}
