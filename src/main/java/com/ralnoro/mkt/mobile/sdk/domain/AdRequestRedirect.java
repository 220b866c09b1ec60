package com.ralnoro.mkt.mobile.sdk.domain;

/**
 * The tag server's answer to an ad spot request: where the ad is.
 */
public class AdRequestRedirect {

    private String url;

    public String getUrl() {
        return url;
    }
}
