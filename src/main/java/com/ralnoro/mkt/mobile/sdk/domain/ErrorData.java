package com.ralnoro.mkt.mobile.sdk.domain;

/**
 * An error from the tag server: the HTTP status (or -1) and a message.
 */
public class ErrorData {

    private int code;
    private String message;
    private String detailedMessage;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDetailedMessage(String detailedMessage) {
        this.detailedMessage = detailedMessage;
    }
}
