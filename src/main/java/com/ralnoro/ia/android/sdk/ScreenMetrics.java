package com.ralnoro.ia.android.sdk;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

/**
 * Utility class to handle screen measurements
 */
public class ScreenMetrics {
	
	/**
	 * Density is read once at construction. pxToDp and dpToPx use that value, while
	 * getScreenSizeDp rereads the pixel dimensions on each call.
	 */
	private final float density;
	private final Activity activity;
	
	ScreenMetrics(Activity activity) {
		this.activity = activity;
		Display disp = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		disp.getMetrics(dm);
		density = dm.density;
	}
	
	/**
	 * Gets the bounds of a view on the screen, in DP units
	 * @param view The view to measure.
	 * @return A rectangle representing the bounds of the view.
	 */
	private Rect getViewBoundsDp(View view) {
        int[] loc = new int[] {0, 0};
        // A view not attached to a window keeps origin 0,0, because its screen location is
        // unavailable.
        if (view.getWindowToken() != null) {
        	view.getLocationOnScreen(loc);
        }
        // Each pixel edge is rounded to DP separately, so the width can differ by one from a
        // rounded pixel width.
        return pxToDpRect(new Rect(loc[0], loc[1], loc[0] + view.getWidth(), loc[1] + view.getHeight()));
	}

	/**
	 * Gets the content area of the current activity, relative to the top-left corner
	 * @return A rectangle representing the size of the content view.
	 */
	public final Rect getContentSizeDp() {
		Rect r = getViewBoundsDp(getContentRoot());
		// Only the size is kept. The origin is reset to 0,0.
		return new Rect(0, 0, r.width(), r.height());
	}
	
	/**
	 * Converts device-independent (DP) distances to screen pixels
	 * @param dp The number of DP's to convert to screen pixels.
	 * @return The number of screen pixels corresponding to the input.
	 */
	public final int dpToPx(int dp) {
		// At density 1.5, 50 dp gives 75 px. pxToDp(75) returns 50, and pxToDp(1) rounds 0.67 up
		// to 1.
		return Math.round(dp * density);
	}
	
	/**
	 * Converts sizes and positions represented by {@link Rect} objects from device-independent units to screen pixels
	 * @param r The rectangle to convert, expressed in DP units.
	 * @return The converted rectangle, expressed in pixels.
	 */
	public final Rect dpToPxRect(Rect r) {
		return new Rect(dpToPx(r.left), dpToPx(r.top), dpToPx(r.right), dpToPx(r.bottom));
	}
	
	/**
	 * Converts distances from screen pixels to device-independent units (DP)
	 * @param px The number of screen pixels to convert.
	 * @return The number of DP's corresponding to the number of pixels.
	 */
	public final int pxToDp(int px) {
		return Math.round(px / density);
	}
	
	/**
	 * Converts sizes and positions represented by {@link Rect} objects from screen pixels to device-independent units
	 * @param r The rectangle to convert, expressed in screen pixels.
	 * @return The converted rectangle, expressed in DP units.
	 */
	public final Rect pxToDpRect(Rect r) {
		return new Rect(pxToDp(r.left), pxToDp(r.top), pxToDp(r.right), pxToDp(r.bottom));
	}
	
	/**
	 * Gets the size of the device screen
	 * @return A new rectangle representing the size of the screen. The left and top component are zero,
	 * and the right and bottom represent the width and height, respectively.
	 */
	public final Rect getScreenSizeDp() {
		Display disp = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		disp.getMetrics(dm);
		return new Rect(0,0, pxToDp(dm.widthPixels), pxToDp(dm.heightPixels));
	}

	/**
	 * Gets the content root of the current activity.
	 * @return A {@link ViewGroup} that represents the content root.
	 */
	public final ViewGroup getContentRoot() {
		// This climbs to the topmost parent activity, so embedded activities measure the outer
		// window's content view.
		Activity current = activity, parent = current.getParent();
		while (parent != null) {
			current = parent;
			parent = current.getParent();
		}
		return (ViewGroup)current.findViewById(android.R.id.content);
	}

	/**
	 * Gets the position of a {@link View} in the content root
	 * @param v The {@link View} to measure.
	 * @return A rectangle representing the bounds of the view, relative to the top-left corner of the content root.
	 */
	public final Rect getRelativeRect(View v) {
		Rect pRect = getViewBoundsDp(getContentRoot());
		Rect thisBounds = getViewBoundsDp(v);
		int tempX = thisBounds.left - pRect.left;
		int tempY = thisBounds.top - pRect.top;
		// Width and height come from the pixel size, not from the DP edges, so they may differ by
		// one from thisBounds.
		return new Rect(tempX, tempY, tempX + pxToDp(v.getWidth()), tempY + pxToDp(v.getHeight()));
	}
}
