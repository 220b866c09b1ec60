package com.ralnoro.mkt.mobile.sdk.domain;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * One collected event as it is queued, stored offline and posted to the tag server.
 */
public class MobileEvent {

    /**
     * How an event relates to the visitor session: NONE follows the session timeout, NO_NEW_SESSION
     * is a background event that never starts a session, FORCE_NEW_SESSION always starts one.
     */
    public enum SessionIndicator {
        NONE,
        NO_NEW_SESSION,
        FORCE_NEW_SESSION
    }

    private String eventType;
    private Map<String, String> eventAttributes = new HashMap<>();
    private SessionIndicator sessionIndicator = SessionIndicator.NONE;
    private Date eventDateTime;
    private String deviceId;
    private String appId;
    private String sessionId;
    private String loadId;
    private long csi;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public Map<String, String> getEventAttributes() {
        return eventAttributes;
    }

    public void setEventAttributes(Map<String, String> eventAttributes) {
        this.eventAttributes = eventAttributes;
    }

    /**
     * Returns the attribute of that name, or null.
     */
    public String getEventDetail(String name) {
        return eventAttributes != null ? eventAttributes.get(name) : null;
    }

    public SessionIndicator getSessionIndicator() {
        return sessionIndicator;
    }

    public void setSessionIndicator(SessionIndicator sessionIndicator) {
        this.sessionIndicator = sessionIndicator;
    }

    public Date getEventDateTime() {
        return eventDateTime;
    }

    public void setEventDateTime(Date eventDateTime) {
        this.eventDateTime = eventDateTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getLoadId() {
        return loadId;
    }

    public void setLoadId(String loadId) {
        this.loadId = loadId;
    }

    public long getcsi() {
        return csi;
    }

    public void setcsi(long csi) {
        this.csi = csi;
    }
}
