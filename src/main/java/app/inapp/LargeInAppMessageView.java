/*
 * Builds a whole large in-app message in its constructor from PushData. The message is an image,
 * followed by a column with a title, a body and one button per non-null action. Colors, fonts,
 * borders and corner radii come from the push content, with fixed defaults. The layout is vertical
 * or horizontal depending on the screen orientation at construction time. Button clicks reach the
 * inherited listener through ActionClickListener. Exceptions thrown while building are logged and
 * not rethrown, so a failure leaves an incomplete view rather than an error for the caller.
 */
package app.inapp;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoro.mkt.mobile.sdk.domain.PushData;

import java.util.ArrayList;
import java.util.List;

import app.util.Logger;
import app.util.ViewUtils;

public class LargeInAppMessageView extends InAppMessageView {

    private static final String TAG = "c";

    /**
     * Tag values attached to the built views; each is the full class name plus a suffix, which
     * keeps them distinct from unrelated tags.
     */
    public static final Object TAG_ROOT_LAYOUT = LargeInAppMessageView.class.getName() + ".TAG_ROOT_LAYOUT";
    public static final Object TAG_TITLE = LargeInAppMessageView.class.getName() + ".TAG_TITLE";
    public static final Object TAG_BODY = LargeInAppMessageView.class.getName() + ".TAG_BODY";
    public static final Object TAG_GRAPHIC = LargeInAppMessageView.class.getName() + ".TAG_GRAPHIC";


    /**
     * There are only three button tags, so the buttons of later actions get no tag.
     */
    public static final Object[] TAG_BUTTONS = {
        LargeInAppMessageView.class.getName() + ".TAG_BUTTON_1",
        LargeInAppMessageView.class.getName() + ".TAG_BUTTON_2",
        LargeInAppMessageView.class.getName() + ".TAG_BUTTON_3"
    };

    private ImageView graphicView;
    private LinearLayout graphicBorderLayout;
    private TextView titleView;
    private TextView bodyView;
    private LinearLayout buttonLayout;
    private LinearLayout contentLayout;

    public LargeInAppMessageView(Context context, PushData pushData, String bmpParcel) {
        super(context, pushData, bmpParcel);

        try {
            // These defaults apply when the push content has no font or background, or when a
            // parse below fails.
            int ftColor = Color.parseColor("#4e4e4e");
            int bodyFtColor = Color.parseColor("#4e4e4e");
            int bgColor = Color.parseColor("#efefef");
            boolean borderEnabled = false;
            int borderColor = 0;

            // Figure out colors with exception handling
            try {
                // Color.parseColor throws on a malformed or missing string. One failure skips the
                // rest of this block, so the later colors keep their defaults; for example, a bad
                // title color leaves both the body color and the background at their defaults.
                if (pushData.content.titleFont != null) {
                    ftColor = Color.parseColor(pushData.content.titleFont.color);
                }

                if (pushData.content.bodyFont != null) {
                    bodyFtColor = Color.parseColor(pushData.content.bodyFont.color);
                }

                if (pushData.content.background != null) {
                    bgColor = Color.parseColor(pushData.content.background.color);
                    borderEnabled = pushData.content.background.border;
                    borderColor = Color.parseColor(pushData.content.background.borderColor);
                }
            } catch (Exception e) {
                Logger.info(TAG, "Unable to parse color specification: " + e.getMessage());
            }

            ShapeDrawable bgDrawable = new ShapeDrawable();
            bgDrawable.setShape(new RectShape());
            bgDrawable.getPaint().setColor(bgColor);

            GradientDrawable borderDrawable = null;
            // With a border, the root gets a GradientDrawable filled with the background color and
            // a 6 px stroke, plus 8 px padding around its children; without one, it gets a plain
            // rectangle in the background color.
            boolean override = borderEnabled;
            if (override) {
                borderDrawable = new GradientDrawable();
                borderDrawable.setColor(bgColor);
                borderDrawable.setStroke(6, borderColor);
            }

            // Background
            if (override) {
                setPadding(8, 8, 8, 8);
                setBackground(borderDrawable);
            } else {
                setBackground(bgDrawable);
            }

            // Graphic
            graphicView = new ImageView(getContext());
            graphicView.setTag(TAG_GRAPHIC);
            graphicBorderLayout = null;
            graphicView.setPadding(0, 0, 0, 0);
            graphicView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            // The border is drawn by a padded wrapper layout whose background has a 6 px stroke.
            // An unparsable border color falls back to black instead of ending the build.
            if (pushData.content.graphicBorder != null && pushData.content.graphicBorder.border) {
                graphicView.setCropToPadding(true);
                GradientDrawable gfxBorderDrawable = new GradientDrawable();

                int graphicBorderColor;

                try {
                    graphicBorderColor =  Color.parseColor(pushData.content.graphicBorder.borderColor);
                } catch (Exception e) {
                    Logger.info(TAG, "Error parsing push data: " + e.getMessage());
                    graphicBorderColor = Color.BLACK;
                }

                gfxBorderDrawable.setStroke(6, graphicBorderColor);

                // Use wrapping layout to display border around image.
                graphicBorderLayout = new LinearLayout(getContext());
                graphicBorderLayout.setPadding(8, 8, 8, 8);
                graphicBorderLayout.addView(graphicView);
                graphicBorderLayout.setBackground(gfxBorderDrawable);
            }

            // Requested with the same numbers as the portrait graphic size set further down. A
            // null result leaves the image view empty, but it stays in the layout.
            Bitmap bitmap = ViewUtils.loadBitmap(context,bmpParcel, 320, 227);

            if (bitmap != null) {
                graphicView.setImageBitmap(bitmap);
            }

            // Title
            titleView = new TextView(getContext());
            titleView.setTag(TAG_TITLE);
            // The title is capped at two lines, and a missing title becomes empty text.
            titleView.setMaxLines(2);

            String title = "";

            if (pushData.content.title != null) {
                title = pushData.content.title;
            }

            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            // A titleFont overrides the 16 sp default size. A style other than normal, bold or
            // italic keeps the current typeface; the body and button fonts below follow the same
            // pattern.
            if (pushData.content.titleFont != null) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, pushData.content.titleFont.size);

                if ("normal".equals(pushData.content.titleFont.style)) {
                    titleView.setTypeface(titleView.getTypeface(), Typeface.NORMAL);
                } else if ("bold".equals(pushData.content.titleFont.style)) {
                    titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
                } else if ("italic".equals(pushData.content.titleFont.style)) {
                    titleView.setTypeface(titleView.getTypeface(), Typeface.ITALIC);
                }
            }

            titleView.setLetterSpacing(0.1f);

            titleView.setTextColor(ftColor);
            titleView.setPadding(27, 12, 27, 12);
            titleView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            titleView.setGravity(Gravity.CENTER_HORIZONTAL);

            // Body
            bodyView = new TextView(getContext());
            bodyView.setTag(TAG_BODY);
            // The body's line limit shrinks as actions are added, leaving room for buttons: no
            // actions array or an empty one gives 5 lines, two actions give 3, and three or more
            // give the floor of 2.
            bodyView.setMaxLines(pushData.actions == null ? 5 : Math.max(2, 5 - pushData.actions.length));

            String body = "";

            if (pushData.content.body != null) {
                body = pushData.content.body;
            }

            bodyView.setText(body);
            bodyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

            if (pushData.content.bodyFont != null) {
                bodyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, pushData.content.bodyFont.size);

                if ("normal".equals(pushData.content.bodyFont.style)) {
                    bodyView.setTypeface(bodyView.getTypeface(), Typeface.NORMAL);
                } else if ("bold".equals(pushData.content.bodyFont.style)) {
                    bodyView.setTypeface(bodyView.getTypeface(), Typeface.BOLD);
                } else if ("italic".equals(pushData.content.bodyFont.style)) {
                    bodyView.setTypeface(bodyView.getTypeface(), Typeface.ITALIC);
                }
            }

            bodyView.setTextColor(bodyFtColor);
            bodyView.setGravity(Gravity.CENTER_HORIZONTAL);
            bodyView.setPadding(27, 12, 27, 12);
            bodyView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // The column stacks the title and body, with the buttons added at its end later, and
            // repeats the root's background color.
            contentLayout = new LinearLayout(getContext());
            contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            contentLayout.setBackgroundColor(bgColor);
            contentLayout.addView(titleView);
            contentLayout.addView(bodyView);

            // Button container
            buttonLayout = new LinearLayout(getContext());
            buttonLayout.setOrientation(LinearLayout.VERTICAL);
            buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            buttonLayout.setGravity(Gravity.CENTER_HORIZONTAL);

            // Buttons
            int counter = 0;
            // A null actions array is treated as empty, which gives no buttons.
            for (PushData.Action action : pushData.actions != null ? pushData.actions : new PushData.Action[0]) {
                Button button = new Button(getContext());

                if (counter < TAG_BUTTONS.length) {
                    button.setTag(TAG_BUTTONS[counter]);
                }
                // The counter advances for every entry, null ones included, so a null action still
                // uses up one of the three tags.
                counter++;

                LinearLayout.LayoutParams params;

                // With constrainWidths, each button spans the column's width; otherwise it is as
                // wide as its text, with the 90 px minimum set below. The height is fixed at 38
                // dp.
                if (pushData.constrainWidths) {
                    params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewUtils.dpToPx(context, 38));
                } else {
                    params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewUtils.dpToPx(context, 38));
                }

                params.setMargins(0, 12, 0, 12);
                button.setLayoutParams(params);
                button.setPadding(ViewUtils.dpToPx(context, 5), 0, ViewUtils.dpToPx(context, 5), 0);

                int btnColor = bgColor;
                boolean btnBorder = true;

                // A null action gets no text or listener and is never added to the layout, so its
                // Button is not shown.
                if (action != null) {
                    String actionStr = action.label == null ? "" : action.label;

                    // Labels are cut to 18 characters; for example, a 25-character label shows
                    // only its first 18.
                    if (actionStr.length() > 18) {
                        actionStr = actionStr.substring(0, 18);
                    }

                    button.setText(actionStr);
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    button.setTypeface(Typeface.DEFAULT);

                    if (action.font != null) {
                        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, action.font.size);

                        if ("normal".equals(action.font.style)) {
                            button.setTypeface(button.getTypeface(), Typeface.NORMAL);
                        } else if ("bold".equals(action.font.style)) {
                            button.setTypeface(button.getTypeface(), Typeface.BOLD);
                        } else if ("italic".equals(action.font.style)) {
                            button.setTypeface(button.getTypeface(), Typeface.ITALIC);
                        }
                    }

                    // A background with border false removes the default stroke, and a background
                    // color replaces the message background as the button fill.
                    if (action.background != null) {
                        btnBorder = action.background.border;

                        if (action.background.color != null) {
                            // This parse and those below are not caught locally, so a malformed
                            // button color ends the build in the outer catch before any child is
                            // added to the root.
                            btnColor = Color.parseColor(action.background.color);
                        }
                    }

                    button.setMinWidth(90);
                    // Button text uses the title color unless the action font gives its own color.
                    button.setTextColor(ftColor);
                    if (action.font != null && action.font.color != null) {
                        button.setTextColor(Color.parseColor(action.font.color));
                    }
                    // This plain color stays only when neither a border nor a fill layer is built;
                    // otherwise the layered background set below replaces it.
                    button.setBackgroundColor(btnColor);
                    button.setGravity(Gravity.CENTER);

                    button.setAllCaps(false);

                    // Removing the state list animator drops the default elevation animation on
                    // press.
                    button.setStateListAnimator(null);

                    // Begin gradient creation

                    float dpi = 0;

                    // cornerRadius is given in dp and converted to px here; a zero or negative
                    // value keeps the corners square.
                    if (action.cornerRadius > 0) {
                        dpi = ViewUtils.dpToPx(context, action.cornerRadius);
                    }

                    // The eight values are the x and y radii of the four corners, and all of them
                    // are equal.
                    float gfxRadii[] = {
                            dpi, dpi, dpi, dpi,
                            dpi, dpi, dpi, dpi
                    };

                    ShapeDrawable btnBorderDrawable = null;

                    // The border is a 4 px stroke-only shape, black unless the action gives a
                    // borderColor. It is built by default because btnBorder starts as true.
                    if (btnBorder) {
                        btnBorderDrawable = new ShapeDrawable();
                        btnBorderDrawable.setShape(new RectShape());

                        if (action.cornerRadius > 0) {
                            btnBorderDrawable.setShape(new RoundRectShape(gfxRadii, null, null));
                        }

                        btnBorderDrawable.getPaint().setColor(Color.BLACK);

                        if (action.background != null
                                && action.background.borderColor != null) {
                            btnBorderDrawable.getPaint().setColor(Color.parseColor(action.background.borderColor));
                        }

                        btnBorderDrawable.getPaint().setStrokeWidth(4);
                        btnBorderDrawable.getPaint().setStyle(Paint.Style.STROKE);
                    }


                    ShapeDrawable btnBgDrawable = null;

                    // The fill layer exists only when the action has its own background color, and
                    // it has the same corner shape as the border.
                    if (action.background != null
                            && action.background.color != null) {
                        btnBgDrawable = new ShapeDrawable();
                        btnBgDrawable.setShape(new RectShape());

                        if (action.cornerRadius > 0) {
                            btnBgDrawable.setShape(new RoundRectShape(gfxRadii, null, null));
                        }

                        btnBgDrawable.getPaint().setColor(Color.parseColor(action.background.color));
                    }

                    // Start building background drawable for button

                    if (btnBorderDrawable != null || btnBgDrawable != null) {
                        // layerIndex is the fill's position in the layer list. Example: with a
                        // border and a fill the layers are [border, fill], so the fill at index 1
                        // is inset by 3 px and the border at index 0 by 2 px; with only a fill,
                        // the fill is at index 0.
                        int layerIndex = 0;

                        List<Drawable> drawables = new ArrayList<>();

                        if (btnBorderDrawable != null) {
                            drawables.add(btnBorderDrawable);
                            layerIndex++;
                        }

                        if (btnBgDrawable != null) {
                            drawables.add(btnBgDrawable);
                        }

                        // LayerDrawable draws its layers in list order, so the border is painted
                        // under the fill.
                        LayerDrawable btnLayer = new LayerDrawable(drawables.toArray(new Drawable[0]));

                        if (btnBgDrawable != null) {
                            btnLayer.setLayerInset(layerIndex, 3, 3, 3, 3);
                        }

                        if (btnBorderDrawable != null) {
                            btnLayer.setLayerInset(0, 2, 2, 2, 2);
                        }

                        button.setBackground(btnLayer);
                    }

                    // Each button gets its own listener that holds that button's action.
                    button.setOnClickListener(new ActionClickListener(action));

                    buttonLayout.addView(button);
                }
            }

            contentLayout.addView(buttonLayout);

            LinearLayout.LayoutParams containerLayoutParams;

            int orientation = context.getResources().getConfiguration().orientation;

            // In portrait the column is 320 dp wide and, with weight 1, takes the height left
            // below the graphic. Otherwise it is 245 dp wide and as tall as its content.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                containerLayoutParams = new LinearLayout.LayoutParams(
                        ViewUtils.dpToPx(context, 320),
                        ViewGroup.LayoutParams.MATCH_PARENT
                );

                containerLayoutParams.weight = 1;

                contentLayout.setLayoutParams(containerLayoutParams);
            } else {
                containerLayoutParams = new LinearLayout.LayoutParams(
                        ViewUtils.dpToPx(context, 245),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );

                contentLayout.setLayoutParams(containerLayoutParams);
            }


            // Re-orient dialog

            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape puts the graphic to the left of the content; every other orientation
                // value stacks them vertically.
                setOrientation(LinearLayout.HORIZONTAL);
            } else {
                setOrientation(LinearLayout.VERTICAL);
            }

            // Append views to this layout

            if (graphicBorderLayout == null) {
                // Only one of the bare image or its border wrapper is added, because a view that
                // already has a parent cannot be added again.
                addView(graphicView);
            } else {
                addView(graphicBorderLayout);
            }

            addView(contentLayout);
            setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams graphicLayoutParams;

            // The graphic is 320 by 227 dp in portrait and 235 by 227 dp otherwise, centered. The
            // params are set on the image even when it sits inside the border wrapper.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                graphicLayoutParams = new LayoutParams(ViewUtils.dpToPx(context, 320), ViewUtils.dpToPx(context, 227));
            } else {
                graphicLayoutParams = new LayoutParams(ViewUtils.dpToPx(context, 235), ViewUtils.dpToPx(context, 227));
            }

            graphicLayoutParams.gravity = Gravity.CENTER;

            if (graphicView != null) {
                graphicView.setLayoutParams(graphicLayoutParams);
            }

            setTag(TAG_ROOT_LAYOUT);
        } catch (Exception e) {
            // The log message falls back from the localized message to the plain message and then
            // to a fixed text, so Logger always gets a non-null string.
            String message;
            message = e.getLocalizedMessage();
            if (message == null) {
                message = e.getMessage();
            }
            if (message == null) {
                message = "An unknown exception occurred when parsing push data for large in-app message.";
            }
            Logger.error(TAG, message);
        }
    }

    /**
     * Click listener that forwards a button's action to the in-app action listener.
     */
    private class ActionClickListener implements OnClickListener {

        private PushData.Action action;

        public ActionClickListener(PushData.Action action) {
            this.action = action;
        }

        /**
         * Logs the action and then hands this view, the event and the link to the listener stored
         * in InAppMessageView; with no listener, a click only logs. The action is never null here,
         * because listeners are only attached to non-null actions.
         */
        public void onClick(View v) {
            Logger.debug(LargeInAppMessageView.getLogTag(), "IAM Action: %s %s %s", this.action.label, this.action.link, this.action.event);

            InAppActionListener listener = LargeInAppMessageView.this.listener;
            if (listener != null) {
                listener.onAction(LargeInAppMessageView.this, this.action.event, this.action.link);
            }
        }
    }

    static String getLogTag() {
        return TAG;
    }
}
