/*
 * Concrete AdView that keeps AdView's constructors unchanged and adds only getView.
 */
package com.ralnoro.ia.android.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DefaultAdView extends AdView {

	public DefaultAdView(Context context) {
		super(context);
	}

	public DefaultAdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DefaultAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    /**
     * Returns this same object, typed as a View.
     */
    public View getView() {
        return this;
    }

}
