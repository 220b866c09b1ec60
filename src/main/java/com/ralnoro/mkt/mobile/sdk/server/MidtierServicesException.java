/*
 * Checked exception carrying ErrorData and an optional detail string. Built from a Throwable, it
 * wraps that cause and fills new ErrorData with code -1 and the cause's localized message.
 */
package com.ralnoro.mkt.mobile.sdk.server;

import com.ralnoro.mkt.mobile.sdk.domain.ErrorData;

public class MidtierServicesException extends Exception {

	private ErrorData errorData;
	private String detail;
	
	public MidtierServicesException(ErrorData errorData) {
		this.errorData = errorData;
	}

	public ErrorData getErrorData() {
		return errorData;
	}
	
	public void setDetail(String detail) {
		this.detail = detail;
	}
	
	public MidtierServicesException(Throwable t) {
		super(t);
		errorData = new ErrorData();
		errorData.setCode(-1);
		errorData.setMessage(t.getLocalizedMessage());
	}
	
	
}
