package mlkit.common.internal;

import android.util.Log;

public final class FeatureCheckFailureLogger implements com.google.android.gms.tasks.OnFailureListener
{
    /**
     * Logs a failed feature availability check.
     *
     * @param e the exception thrown
     */
    @Override
    public final void onFailure(final Exception e)
    {
        // Logged only; the failure is not rethrown.
        Log.e("OptionalModuleUtils", "Failed to check feature availability", e);
    }
}
