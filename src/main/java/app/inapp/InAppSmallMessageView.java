/*
 * Builds the small message banner in code as one horizontal row: an optional 60 dp graphic, then a
 * column with a title line and a body line that takes the rest of the width. Colours and text
 * sizes come from the push data's content and fonts. When they are missing, the banner falls back
 * to white and to the TextView defaults. The tap handler reports to the listener inherited from
 * InAppMessageView. The fragment sets that listener after construction, so the handler reads it at
 * tap time.
 */
package app.inapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.ViewUtils;

import com.ralnoro.mkt.mobile.sdk.domain.PushData;

/**
 * The small in-app message: a banner with the graphic, the title and one line of body. A tap on
 * it is the message's first action; with no action it dismisses the message.
 */
public class InAppSmallMessageView extends InAppMessageView {

    public InAppSmallMessageView(Context context, PushData pushData, String bmpParcel) {
        super(context, pushData, bmpParcel);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = ViewUtils.dpToPx(context, 8);
        setPadding(padding, padding, padding, padding);

        // content may be null, and every use below checks it.
        PushData.Content content = pushData.content;
        int background = Color.WHITE;
        if (content != null && content.background != null && content.background.color != null) {
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException for a string it cannot read.
            background = Color.parseColor(content.background.color);
        }
        setBackgroundColor(background);

        // If no bitmap loads, no image view is added and the text column starts right at the
        // banner's padding.
        Bitmap bitmap = ViewUtils.loadBitmap(context, bmpParcel, 60, 60);
        if (bitmap != null) {
            ImageView graphicView = new ImageView(context);
            graphicView.setImageBitmap(bitmap);
            graphicView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int size = ViewUtils.dpToPx(context, 60);
            addView(graphicView, new LayoutParams(size, size));
        }

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        // Left padding only, adding 8 dp between the graphic and the text.
        texts.setPadding(padding, 0, 0, 0);
        texts.addView(textView(context, content != null ? content.title : null, content != null ? content.titleFont : null, Typeface.BOLD));
        texts.addView(textView(context, content != null ? content.body : null, content != null ? content.bodyFont : null, Typeface.NORMAL));
        // Width 0 with weight 1 gives the text column all the width left after the graphic, so
        // long lines ellipsize instead of running past the banner.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        // Only the first action is used, and a missing or empty array leaves action null.
        final PushData.Action action = pushData.actions != null && pushData.actions.length > 0 ? pushData.actions[0] : null;
        setOnClickListener(v -> {
            // With no listener set, a tap does nothing.
            if (listener == null) {
                return;
            }
            if (action != null) {
                listener.onAction(this, action.event, action.link);
            } else {
                listener.onDismiss();
            }
        });
    }

    private static TextView textView(Context context, String text, PushData.Font font, int defaultStyle) {
        TextView view = new TextView(context);
        // Null text is shown as an empty line.
        view.setText(text == null ? "" : text);
        view.setMaxLines(1);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setTypeface(null, defaultStyle);
        if (font != null) {
            if (font.color != null) {
                view.setTextColor(Color.parseColor(font.color));
            }
            // A size of zero or less keeps the default size; otherwise setTextSize reads it in sp,
            // so 14 gives 14 sp.
            if (font.size > 0) {
                view.setTextSize(font.size);
            }
        }
        return view;
    }
}
