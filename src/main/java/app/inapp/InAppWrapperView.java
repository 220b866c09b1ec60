package app.inapp;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import app.util.ViewUtils;

import com.ralnoro.mkt.mobile.sdk.domain.PushData;

/**
 * Parent View for the IAM message that will be rendered on top of an Activity when Fragments are
 * not available in the host application library configuration.
 */

public class InAppWrapperView extends InAppBaseLayout implements InAppMessageView.InAppActionListener {
    /**
     * Tag set on every wrapper view.
     */
    public static final Object NON_FRAGMENT_WRAPPER_TAG = InAppWrapperView.class.getName() + ".TAG_NON_FRAGMENT_WRAPPER";

    // Store the PushData used to render this View.
    private PushData pushData;

    // Store the SpotID used to render this View.
    private String spotId;

    // Hook for the permanent listener that will pass this data up the path to Collector.
    private InAppMessageView.InAppActionListener actionListener;

    /**
     * Does nothing when the view is not attached to a ViewGroup.
     */
    private void removeFromParent(){
        ViewParent parent = getParent();

        if(parent instanceof ViewGroup){
            ((ViewGroup)parent).removeView(this);
        }
    }

    /**
     * Used by the back key, by a tap on the backdrop and by the manager's removeInAppMessage.
     */
    public void close(){
        removeFromParent();

        if(actionListener != null){
            actionListener.onDismiss();
        }
    }

    @Override
    public void onDismiss() {
        removeFromParent();

        if(actionListener != null){
            actionListener.onDismiss();
        }
    }

    @Override
    public void onAction(InAppMessageView inAppMessageView, String s, String s1) {
        removeFromParent();

        if(actionListener != null){
            actionListener.onAction(inAppMessageView, s, s1);
        }
    }

    /**
     * The third argument is stored in spotId and handed on unchanged to the message view.
     */
    public InAppWrapperView(Activity activity, PushData data, String spotData){

        super(activity);

        /*
         Add a onKeyListener for the in-app layout to close the in-app on back button action.
         */
        setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Keys arrive only while this view has focus, which the manager requests after
                // adding it.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    close();
                    return true;
                }

                return false;
            }
        });

        // A generated id lets the manager find this view again with findViewById.
        setId(View.generateViewId());

        setTag(NON_FRAGMENT_WRAPPER_TAG);

        pushData = data;

        spotId = spotData;

        // Initialize an in-app message UI View based on the type of template selected for the message.
        InAppMessageView inAppMessageView;
        RelativeLayout.LayoutParams modalParams;
        if ("creative.mobileInAppMessage.large".equals(data.template)) {
            inAppMessageView = new LargeInAppMessageView(activity, data, spotData);
            // The large modal is 320x480 dp in portrait, swapped to 480x320 dp in landscape.
            if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                modalParams = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(activity, 320),
                        ViewUtils.dpToPx(activity, 480));
            } else {
                modalParams = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(activity, 480),
                        ViewUtils.dpToPx(activity, 320));
            }

            modalParams.addRule(RelativeLayout.CENTER_VERTICAL);
            modalParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            modalParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            inAppMessageView.setLayoutParams(modalParams);
        } else if ("creative.mobileInAppMessage.small".equals(data.template)) {
            inAppMessageView = new InAppSmallMessageView(activity, data, spotData);
            // The small message is 360x76 dp, aligned to the bottom.
            modalParams = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(activity, 360),
                    ViewUtils.dpToPx(activity, 76));

            modalParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            inAppMessageView.setLayoutParams(modalParams);
        } else {
            // An unknown template leaves only the backdrop. A tap or the back key still closes it.
            inAppMessageView = null;
        }

        /*
         Add a listener to close the in-app message when tap occurs outside of the content view.
         */
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that reach the backdrop close the message.
                close();
            }
        });

        // If the template is valid, add the InAppMessage view instance into the array of child views.
        if (inAppMessageView != null) {
            // The wrapper relays the child's callbacks, removing itself before passing them on.
            inAppMessageView.setInAppActionListener(this);
            addView(inAppMessageView);
        }
    }

    public void setInAppActionListener(InAppMessageView.InAppActionListener listener){
        this.actionListener = listener;
    }
}
