/*
 * Card view that inflates a layout with an icon and a message, styles it from theme attributes and
 * starts invisible. When attached, it sets a top margin taken from topMargin. setMessage fills the
 * text, and hideOffscreen moves the card above its own top edge. Methods a and e do nothing.
 */
package app.auth;

import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.text2.AmountFormatter;
import app.text2.CardConfigurationState2;
import app.text2.CardConfigurationViewModel;
import app.text2.TokenUtil;
import app.views.SnackbarCardBinding;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SnackbarCardView extends androidx.cardview.widget.a_2 implements com.google.android.material.snackbar.a_2 {
    public final SnackbarCardBinding binding;
    public int topMargin;

    public SnackbarCardView(ContextThemeWrapper contextThemeWrapper) {
        // Passes no attribute set and style 0, so styling comes only from the theme read below.
        super(contextThemeWrapper, null, 0);
        int seed = CardConfigurationState2.seed();
        Intrinsics.checkNotNullParameter(contextThemeWrapper, CardConfigurationState2.decode(1881, seed * 3 % seed != 0 ? CardConfigurationState2.decode(94, "") : ""));
        // Inflated with this card as parent, so the icon and message live inside it.
        SnackbarCardBinding inflated = SnackbarCardBinding.inflate(LayoutInflater.from(contextThemeWrapper), this);
        int bindingSeed = CardConfigurationState2.seed();
        Intrinsics.checkNotNullExpressionValue(inflated, CardConfigurationState2.decode(234, bindingSeed * 2 % bindingSeed == 0 ? "" : CardConfigurationState2.decode(91, "")));
        this.binding = inflated;
        // 4 is View.INVISIBLE: the card keeps its layout space but is not drawn until made
        // visible.
        setVisibility(4);
        setCardElevation(getResources().getDimension(DimenIds.cardElevation));
        setRadius(getResources().getDimension(DimenIds.cardRadius));
        // With a null attribute set, values come from the theme; a missing attribute gives 0,
        // meaning no image or a transparent color.
        TypedArray obtainStyledAttributes = contextThemeWrapper.obtainStyledAttributes(null, StyleableIds.snackbarCard);
        setIcon(obtainStyledAttributes.getResourceId(StyleableIds.snackbarCardIcon, 0));
        setBackground(obtainStyledAttributes.getColor(StyleableIds.snackbarCardBackground, 0));
        setTextColor(obtainStyledAttributes.getColor(StyleableIds.snackbarCardTextColor, 0));
        setTextBackground(obtainStyledAttributes.getColor(StyleableIds.snackbarCardTextBackground, 0));
        // Recycled only after every read, because reads after recycle are not allowed.
        obtainStyledAttributes.recycle();
    }

    /**
     * Takes an int, so it overloads View.setBackground(Drawable) rather than replacing it, and
     * colors only the icon.
     */
    private final void setBackground(int color) {
        this.binding.icon.setBackgroundColor(color);
    }

    private final void setIcon(int resId) {
        this.binding.icon.setImageResource(resId);
    }

    private final void setTextBackground(int color) {
        this.binding.message.setBackgroundColor(color);
    }

    private final void setTextColor(int color) {
        this.binding.message.setTextColor(color);
    }

    @Override // com.google.android.material.snackbar.a_2
    public final void a(int first, int second) {
    }

    @Override // com.google.android.material.snackbar.a_2
    public final void e(int first, int second) {
    }

    public final void hideOffscreen() {
        setVisibility(4);
        // Moves the card up by twice its height, for example y = -240 for a height of 120, so it
        // sits fully above its top edge.
        setY(-(float) getHeight() * 2.0f);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewSetup.apply(this, 1);
        // topMargin is read only on attach, so setTopMargin called after attaching has no effect
        // until the next attach.
        int margin = this.topMargin;
        int seed = TokenUtil.seed();
        Intrinsics.checkNotNullParameter(this, TokenUtil.decode(73, seed * 5 % seed == 0 ? "" : AmountFormatter.decode("", 47)));
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        int paramsSeed = TokenUtil.seed();
        Intrinsics.checkNotNull(layoutParams, TokenUtil.decode(122, paramsSeed * 3 % paramsSeed != 0 ? CardConfigurationViewModel.decode("", 118) : ""));
        // The parent must supply MarginLayoutParams; other params types throw ClassCastException.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        marginLayoutParams.setMargins(0, margin, 0, 0);
        setLayoutParams(marginLayoutParams);
    }

    public final void setMessage(@NotNull String str) {
        int seed = TokenUtil.seed();
        Intrinsics.checkNotNullParameter(str, TokenUtil.decode(102, seed * 3 % seed != 0 ? CardConfigurationViewModel.decode("", 80) : ""));
        this.binding.message.setText(str);
    }

    public final void setTopMargin(int margin) {
        this.topMargin = margin;
    }
}
