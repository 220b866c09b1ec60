package app.coreapi;

import com.solvevia.banking.api.core.model.CoreToken;

/**
 * Holds the session's current token of the core API.
 */
public interface TokenManager {

    /**
     * The current token, or null before the first one is saved.
     */
    CoreToken getToken();

    void saveToken(CoreToken coreToken);

    /**
     * Empties the tokens of the current token.
     */
    void clearToken();

    /**
     * Empties the access token of the current token, keeping the refresh token.
     */
    void refreshToken();
}
