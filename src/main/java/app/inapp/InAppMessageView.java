/*
 * Base LinearLayout for in-app messages that only keeps the action listener; its constructor
 * passes just the context on and leaves pushData and bmpParcel to subclasses.
 */
package app.inapp;

import android.content.Context;
import android.widget.LinearLayout;

import com.ralnoro.mkt.mobile.sdk.domain.PushData;

public class InAppMessageView extends LinearLayout {

    protected InAppActionListener listener;

    public InAppMessageView(Context context, PushData pushData, String bmpParcel) {
        super(context);
    }

    public void setInAppActionListener(InAppActionListener listener) {
        this.listener = listener;
    }

    public interface InAppActionListener {

        void onAction(InAppMessageView view, String event, String link);

        void onDismiss();
    }

}
