package app.coreapi;

/**
 * The core API's services, and the HTTP parts that the other API clients share with it.
 */
public interface ServiceProvider {

    AuthService getAuthService();

    /**
     * The same service as {@link #getAuthService()}, under the name the session code reads.
     */
    default AuthService getTokenService() {
        return getAuthService();
    }

    MfaService getMfaService();

    NotificationService getNotificationService();

    UserProductsService getUserProductsService();

    AppUpdateService getConfigService();

    HttpServices getHttpServices();
}
