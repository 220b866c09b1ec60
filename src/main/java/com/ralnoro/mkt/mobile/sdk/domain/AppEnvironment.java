package com.ralnoro.mkt.mobile.sdk.domain;

import app.util.Logger;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.GoogleApiAvailability;
import com.ralnoro.mkt.mobile.sdk.SASCollectorIntentService;

import com.google.android.gms.location.LocationServices;

import java.util.List;

// AppEnvironment establishes the operating conditions of the app and SDK upon initialization.
public class AppEnvironment {
    public static final String TAG = AppEnvironment.class.getSimpleName();
    private boolean internetPermissions = false;
    private boolean locationPermissions = false;
    private boolean playServices = false;
    private boolean sdkIntentService = false;
    private boolean jetpackFragments = false;
    private boolean gsonAvailable = false;

    /**
     * @return true if the host app holds the INTERNET permission.
     */
    public boolean hasInternetPermissions() {
        return internetPermissions;
    }

    /**
     * @return true if play services is available on the host app.
     */
    public boolean hasPlayServices() {
        return playServices;
    }

    public boolean hasJetpackFragments() {
        return jetpackFragments;
    }

    public boolean hasGSONAvailable() {
        return gsonAvailable;
    }

    public boolean hasSDKIntentService() {
        return sdkIntentService;
    }

    private AppEnvironment() {
    }

    /**
     * Initialize an AppEnvironment instance based on the app's configuration and capabilities.
     *
     * @param context - context used to check permissions, services and Play Services availability
     * @return An instance of AppEnvironment with properties
     */
    public static AppEnvironment initialize(Context context) {
        // Each call builds a new instance. Flags left unset remain false.
        AppEnvironment environment = new AppEnvironment();

        // INTERNET permissions - mandatory
        environment.internetPermissions = (context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED);

        // SDK Intent service - optional
        Intent sdkIntent = new Intent(context, SASCollectorIntentService.class);
        List<ResolveInfo> list = context.getPackageManager().queryIntentServices(sdkIntent, 0);
        // True only when the manifest declares a service that resolves an explicit intent for
        // SASCollectorIntentService. A null or empty result counts as absent.
        environment.sdkIntentService = (list != null) && (list.size() > 0);

        // Google Play Services - optional
        try {
            // keeps the ClassNotFoundException handler below reachable
            if (false) {
                throw (ClassNotFoundException) null;
            }
            int playServicesCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            com.google.android.gms.common.api.Api<com.google.android.gms.common.api.Api.ApiOptions.NoOptions> api = LocationServices.API;
            // playServices becomes true only when this check returns 0.
            environment.playServices = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0;
        } catch (ClassNotFoundException | NoClassDefFoundError gex) {
            Logger.debug(TAG, "Play Services not available due to ClassNotFoundException: " + gex.getLocalizedMessage());
        }
        Logger.debug(TAG, "AppEnvironment initialized.  Internet=%s Location=%s PlayServices=%s SDKIntentService=%s",
                environment.internetPermissions, environment.locationPermissions, environment.playServices, environment.sdkIntentService);

        // Jetpack fragments available - optional
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            Class<?> fragmentClass = FragmentTransaction.class;
            // Set only if the reference to FragmentTransaction above completes without throwing.
            environment.jetpackFragments = true;
        } catch (ClassNotFoundException | NoClassDefFoundError jex) {
                Logger.debug(TAG, "Jetpack fragments not available.");
                environment.jetpackFragments = false;
        }

        // Gson availability for JSON serialization
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            Class.forName("com.google.gson.GsonBuilder");
            environment.gsonAvailable = true;
        } catch (ClassNotFoundException ge) {
            Logger.debug(TAG, "GsonBuilder class not available.");
        }

        return environment;
    }
}
