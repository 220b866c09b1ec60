package app.inapp;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

/**
 * Base View layout for non-fragment rendering of an in-app message: a clickable, focusable,
 * semi-transparent backdrop.
 */
public class InAppBaseLayout extends RelativeLayout {

    private final String simpleName = InAppBaseLayout.class.getSimpleName();

    public InAppBaseLayout(Context context) {
        super(context);

        // Clickable so backdrop taps do not reach the activity underneath. Focusable in touch mode
        // so the view can take focus and receive the back key.
        this.setClickable(true);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        // An alpha of 50 out of 255 gives roughly 20% black.
        this.setBackgroundColor(Color.argb(50, 0, 0, 0));
    }
}
