/*
 * A singleton call whose accept only casts its two arguments and sends nothing. A wrong argument
 * type still fails with ClassCastException.
 */
package app.wallet.internal;

import remote.RemoteCall;

public final class NoOpCall implements RemoteCall {

    /**
     * Shared instance.
     */
    public static final NoOpCall INSTANCE = new NoOpCall();

    private NoOpCall() {
    }

    @Override
    public final void accept(Object client, Object activityCompletionSource) {
        LegacyBrokerApiService service = (LegacyBrokerApiService) client;
        com.google.android.gms.tasks.j_2 completionSource = (com.google.android.gms.tasks.j_2) activityCompletionSource;
    }
}
