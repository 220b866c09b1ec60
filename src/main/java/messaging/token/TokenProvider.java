package messaging.token;

import com.google.android.gms.tasks.Task;

import sdk.Keep;
import annotation.NonNull;
import annotation.NonNullMarker;

/**
 * Base interface for a token provider, capable of providing a token for consumption.
 */
@Keep
public interface TokenProvider {

    /** Interface for listening for token changes. */
    @Keep
    interface TokenListener {}

    /** Register a listener for token changes. */
    @Keep
    void registerListener(TokenListener listener);

    /** Retrieve the current token, possibly null if unavailable. */
    @Keep
    @NonNullMarker
    String getToken();

    /**
     * Retrieve the current token as a task.
     */
    @Keep
    @NonNull
    Task<String> getTokenTask();
}
