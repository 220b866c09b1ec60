/*
 * Holds the visitor session's changing state: the session and load ids, the times of the last
 * event and the last session start, and the last identity and device token. isSessionTimeout
 * compares an event time with these times against the two static limits, which every instance
 * shares. clear resets only the session part and leaves the identity, the device token, the device
 * id seed and the first-session flag, which have their own setters or clear methods.
 */
package com.ralnoro.mkt.mobile.sdk.domain;

/**
 * The visitor session: ids of the current session and page load, when events last happened, and
 * the last identity sent. The tag server may update the timeouts.
 */
public class SessionData {

    /**
     * 30 * 60000 ms is 30 minutes of idle time; being static and not final, a change applies to
     * every instance.
     */
    public static long sessionTimeout = 30 * 60000L;
    /**
     * 4 * 60 * 60000 ms is 4 hours, the longest a session lasts from its start whatever the
     * activity.
     */
    public static long sessionMax = 4 * 60 * 60000L;

    private String currentSessionId;
    private String currentLoadId;
    private String lastDeviceId;
    private String lastLoadUri;
    private long currentCSI;
    private long lastEvent;
    private long lastNewSession;
    private int deviceIdSeed;
    private boolean firstSession;
    private String lastIdentityValue;
    private String lastIdentityType;
    private String lastDeviceToken;

    /**
     * True when the event time is past the idle timeout since the last event or past the maximum
     * session length.
     */
    public boolean isSessionTimeout(long eventTime) {
        // Both tests are strict: with lastEvent at 1,000,000 and an event at 2,900,000 the gap is
        // 1,900,000, above 1,800,000, so the session has timed out; a gap of exactly 1,800,000 has
        // not.
        return eventTime - lastEvent > sessionTimeout || eventTime - lastNewSession > sessionMax;
    }

    public void clear() {
        currentSessionId = null;
        currentLoadId = null;
        lastDeviceId = null;
        lastLoadUri = null;
        // With the times zeroed, the next event counts as a timeout as soon as its time is more
        // than 30 minutes past zero.
        currentCSI = 0;
        lastEvent = 0;
        lastNewSession = 0;
    }

    public boolean identityUnchanged(String value, String type) {
        // Both arguments must be non-null and equal to the stored pair, so a null on either side
        // gives false and, after clearLastIdentity, no identity counts as unchanged.
        return value != null && value.equals(lastIdentityValue) && type != null && type.equals(lastIdentityType);
    }

    public void setLastIdentity(String value, String type) {
        lastIdentityValue = value;
        lastIdentityType = type;
    }

    public void clearLastIdentity() {
        setLastIdentity(null, null);
    }

    public void clearLastDeviceToken() {
        lastDeviceToken = null;
    }

    public String getCurrentSessionId() {
        return currentSessionId;
    }

    public void setCurrentSessionId(String currentSessionId) {
        this.currentSessionId = currentSessionId;
    }

    public String getCurrentLoadId() {
        return currentLoadId;
    }

    public void setCurrentLoadId(String currentLoadId) {
        this.currentLoadId = currentLoadId;
    }

    public String getLastDeviceId() {
        return lastDeviceId;
    }

    public void setLastDeviceId(String lastDeviceId) {
        this.lastDeviceId = lastDeviceId;
    }

    public String getLastLoadUri() {
        return lastLoadUri;
    }

    public void setLastLoadUri(String lastLoadUri) {
        this.lastLoadUri = lastLoadUri;
    }

    public long getCurrentCSI() {
        return currentCSI;
    }

    public void setCurrentCSI(long currentCSI) {
        this.currentCSI = currentCSI;
    }

    public long getLastEvent() {
        return lastEvent;
    }

    public void setLastEvent(long lastEvent) {
        this.lastEvent = lastEvent;
    }

    public long getLastNewSession() {
        return lastNewSession;
    }

    public void setLastNewSession(long lastNewSession) {
        this.lastNewSession = lastNewSession;
    }

    public int getDeviceIdSeed() {
        return deviceIdSeed;
    }

    public void setDeviceIdSeed(int deviceIdSeed) {
        this.deviceIdSeed = deviceIdSeed;
    }

    public boolean isFirstSession() {
        return firstSession;
    }

    public void setFirstSession(boolean firstSession) {
        this.firstSession = firstSession;
    }
}
