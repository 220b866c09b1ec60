/*
 * Sends profile tracking keys to TrackingService, either a key chosen by the caller or one picked
 * by the phone-change helpers.
 */
package app.profile.tracking

import app.tracking2.TrackingService

class ProfileTracker(private val trackingService: TrackingService) {

    fun track(trackingKey: ProfileTrackingKey) {
        trackingService.dispatchEvent(trackingKey)
    }

    /**
     * isLegit true reports the phoneChangeSmsTanLegi key and false the phoneChangeMobile key;
     * trackPhoneChangeEdited below splits the same way.
     */
    fun trackPhoneChangeSuccess(isLegit: Boolean) {
        if (isLegit) {
            trackingService.dispatchEvent(ProfileTrackingKey.phoneChangeSmsTanLegiSuccessful)
        } else {
            trackingService.dispatchEvent(ProfileTrackingKey.phoneChangeMobileSuccessful)
        }
    }

    fun trackPhoneChangeEdited(isLegit: Boolean) {
        if (isLegit) {
            trackingService.dispatchEvent(ProfileTrackingKey.phoneChangeSmsTanLegiEdited)
        } else {
            trackingService.dispatchEvent(ProfileTrackingKey.phoneChangeMobileEdited)
        }
    }
}
