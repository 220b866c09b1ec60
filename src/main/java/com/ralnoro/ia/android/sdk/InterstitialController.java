package com.ralnoro.ia.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/** Defines and controls the interstitial appearance and behavior */
public class InterstitialController {
	
	protected ViewGroup container;
	protected Object data;
	
	protected boolean showCloseButton = true, closeIconEnabled = true;
	/**
	 * Null means full screen. Otherwise the width, height, left and top are applied directly as
	 * layout size and margins.
	 */
	public Rect bounds = null;
	
	protected int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
	/**
	 * Null before launch and after release. getActivity reads this reference.
	 */
	private WeakReference<InterstitialActivity> activityRef = new WeakReference<InterstitialActivity>(null);
	private ImageView closeButton;
	
	/**
	 * When the handler is collected, defaultListener takes over, and its close dismisses the
	 * interstitial.
	 */
	protected WeakReference<InterstitialListener> delegateRef = new WeakReference<InterstitialListener>(null);
	
	protected InterstitialListener defaultListener = new InterstitialListener() {
		@Override
		public void onVisibilityChanged(boolean visible) {
			// default listener does nothing
		}
		@Override
		public void close() {
			dismiss();
		}
		@Override
		public void onConfigurationChanged(Configuration newConfig) {
			// default listener does nothing
		}
	};
	
	protected View contentView;
	
	private Context context;
	
	/**
	 * Used internally -- this method will construct a ready-to-show interstitial.
	 * @param contentView The conent view to display.
	 * @param initContext The parent context of the activity which will host the interstitial.
	 * @param data User data which will be accessible from the interstitial activity.
	 * @param handler The listener notified of interstitial events.
	 */
	public InterstitialController(View contentView, Context initContext, Object data, InterstitialListener handler) {
		this.contentView = contentView;
		this.context = initContext;
		this.data = data;
		this.delegateRef = new WeakReference<InterstitialListener>(handler);
	}
	
	/**
	 * Generates the layout parameters for the close button
	 * @return A {@link RelativeLayout.LayoutParams} instance for the close button
	 */
	private LayoutParams createCloseParams() {
		// A 50 dp square, for example 100 px at density 2. It needs an attached activity, because
		// ScreenMetrics reads its window manager.
		int size = new ScreenMetrics(getActivity()).dpToPx(50);
		LayoutParams lp = new LayoutParams(size, size);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		return lp;
	}
	
	/**
	 * User requests to close the interstitial. Subclasses that wish to add their 
	 * own close behavior can override this method to intercept this event.
	 */
	public void requestClose() {
		getListener().close();
	}
	
	/**
	 * Dismisses the interstitial, if present.
	 */
	public void dismiss() {
		// This is a no-op when no activity hosts the interstitial. The container is hidden and the
		// content removed before finishing, and data is dropped afterwards.
		Activity act = getActivity();
		if (act == null) {
			return;
		}
		container.setVisibility(View.INVISIBLE);
		container.removeView(contentView);
		act.finish();
		data = null;
	}
	
	/** 
	 * Gets the activity that is hosting the interstitial.
	 * @return The interstitial activity, or null if one does not exist. 
	 */
	public Activity getActivity() {
		return activityRef.get();
	}
	
	protected InterstitialListener getListener() {
		InterstitialListener handler = delegateRef.get();
		return (handler == null) ? defaultListener : handler;
	}
	
	public View getContainer() {
		return container;
	}
	
	/**
	 * Returns true if the hosting activity uses the full screen, or false if it is shown within the given bounds.
	 */
	public boolean isFullScreen() {
		return (bounds == null);
	}
	
	public void onConfigChanged(Configuration newConfig) {
		getListener().onConfigurationChanged(newConfig);
	}
	
	protected void release() {
		if (contentView.getParent() != null) {
			((ViewGroup) contentView.getParent()).removeView(contentView);
		}
		// Clearing the reference makes getActivity return null, so launch can start a new host.
		activityRef.clear();
		container = null;
		closeButton = null;
	}
	
	/**
	 * Attaches the content view and close button to the specified activity.
	 * @param activity The interstitial activity that will host the content.
	 */
	protected void attachToActivity(InterstitialActivity activity) {
		activityRef = new WeakReference<InterstitialActivity>(activity);
		// Orientation is applied on attach, so setOrientation called before launch still takes
		// effect.
		activity.setRequestedOrientation(this.orientation);
		
		// Create the container view
		container = new RelativeLayout(activity);
		
		LayoutParams clp;
		if (isFullScreen()) {
			clp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		} else {
			clp = new LayoutParams(bounds.width(), bounds.height());
			clp.leftMargin = bounds.left;
			clp.topMargin = bounds.top;
		}
		container.setLayoutParams(clp);
		
		// Create the ad content container
		RelativeLayout contentContainer = new RelativeLayout(activity);
		
		// Place the ad content in the center of the content container
		LayoutParams cclp = (LayoutParams) contentView.getLayoutParams();
		cclp.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		contentContainer.setLayoutParams(cclp);
		contentView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		contentContainer.addView(contentView);
		
		// Add the ad content container to the view container
		container.addView(contentContainer);
		
		if (showCloseButton) {
			closeButton = new ImageView(activity);
			closeButton.setScaleType(ScaleType.FIT_XY);
			closeButton.setLayoutParams(createCloseParams());
			loadCloseIcon();
			closeButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					requestClose();
				}
			});
			// Added after the content so the button draws above it in the top-right corner.
			contentContainer.addView(closeButton);
		}
	}
	
	protected void notifyVisibility(boolean visible) {
		getListener().onVisibilityChanged(visible);
	}

	protected void loadCloseIcon() {
		if (getActivity() == null)
			return;
		if (!closeIconEnabled) {
			closeButton.setImageDrawable(null);
		} else {				
			// The classpath resource is tried first, then the asset. If both fail, the error is
			// logged and the button has no image.
			InputStream closeStream = this.getClass().getClassLoader().getResourceAsStream("com/ralnoro/ia/android/sdk/res/icons/aim_close.png");
			if(closeStream != null)	{
				closeButton.setImageDrawable(new BitmapDrawable(context.getResources(), closeStream));
				closeQuietly(closeStream);
			} else {
				try {
					closeStream = context.getAssets().open("aim_close.png");
					closeButton.setImageDrawable(new BitmapDrawable(context.getResources(), closeStream));
					closeQuietly(closeStream);
				} catch (IOException e) {
					Log.e("Interstitial", "Error loading resources: " + e.getMessage(), e);
				}
			}
		}		
	}
	
	private static void closeQuietly(InputStream in) {
		try {
			in.close();
		} catch (IOException e) {
			// nothing more to do
		}
	}
	
	/**
	 * Sets the orientation that this interstitial should use while being displayed.
	 * @param orientation The orientation to use.
	 */
	public void setOrientation(int orientation) {
		this.orientation = orientation;
		if (getActivity() == null) {
			return;
		}
		getActivity().setRequestedOrientation(orientation);
	}
	
	/** 
	 * Sets the visibility of the close icon.
	 * @param enabled Enables or disables the close icon.
	 */
	protected void setCloseIconEnabled(boolean enabled) {
		// Before an activity is attached, only the flag is stored. attachToActivity loads the icon
		// later.
		closeIconEnabled = enabled;
		loadCloseIcon();
	}
	
	/**
	 * Instructs the controller to display the interstitial immediately.
	 */
	public void launch() {
		// Ignored while an activity already hosts this controller. The controller itself is passed
		// as start data.
		if (getActivity() != null) {
			return;
		}
		LaggingActivity.start(context, InterstitialActivity.class, this);
	}
	
	/**
	 * This interface is used to notify clients of important scenarios controlled by the {@link InterstitialController}.
	 */
	public interface InterstitialListener {
		/**
		 * Notifies the listener of the interstitial's visibility status.
		 * @param visible True if the interstitial is on-screen or false if hidden.
		 */
		public void onVisibilityChanged(boolean visible);

		/**
		 * Called when the user has requested to close the interstitial.
		 */
		public void close();

		/**
		 * Called when the interstitial host activity's configuration has changed.
		 * @param newConfiguration The new configuration of the interstitial host.
		 */
		public void onConfigurationChanged(Configuration newConfiguration);

	}
}
