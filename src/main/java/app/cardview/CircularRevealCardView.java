/*
 * Material card view that hands circular-reveal drawing and state to a RevealHelper built from
 * this view. The reveal getters and setters pass straight through to the helper. drawSuper and
 * superIsOpaque expose the card's own draw and isOpaque, bypassing the overrides below. draw and
 * isOpaque fall back to the superclass while the helper field is still null.
 */
package app.cardview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.google.android.material.card.MaterialCardView;

import support.ColorInt;
import support.NonNull;
import support.NonNullMarker;

import reveal.RevealHelper;
import reveal.RevealWidget;

public class CircularRevealCardView extends MaterialCardView implements RevealWidget {

    @NonNull
    private final RevealHelper revealHelper;

    public CircularRevealCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The helper is created after super returns, so it receives a fully constructed card;
        // until this line runs, the field is null.
        this.revealHelper = new RevealHelper(this);
    }

    @Override
    public void buildCircularRevealCache() {
        this.revealHelper.buildCircularRevealCache();
    }

    @Override
    public void destroyCircularRevealCache() {
        this.revealHelper.destroyCircularRevealCache();
    }

    /**
     * Calls MaterialCardView's draw directly, skipping the draw override below that routes to the
     * helper.
     */
    @Override
    public void drawSuper(Canvas canvas) {
        super.draw(canvas);
    }

    // The helper is still unset while the superclass constructor runs
    @Override
    public void draw(Canvas canvas) {
        RevealHelper revealHelperX = this.revealHelper;
        if (revealHelperX != null) {
            revealHelperX.draw(canvas);
            return;
        }
        super.draw(canvas);
    }

    /**
     * Reports the card's own opacity, skipping the isOpaque override.
     */
    @Override
    public boolean superIsOpaque() {
        return super.isOpaque();
    }

    @NonNullMarker
    public Drawable getCircularRevealOverlayDrawable() {
        return this.revealHelper.getCircularRevealOverlayDrawable();
    }

    @Override
    public int getCircularRevealScrimColor() {
        return this.revealHelper.getCircularRevealScrimColor();
    }

    @Override
    @NonNullMarker
    public RevealWidget.RevealInfo getRevealInfo() {
        return this.revealHelper.getRevealInfo();
    }

    @Override
    public boolean isOpaque() {
        // This uses the same constructor-time guard as draw: while the helper is null, the
        // superclass opacity is returned.
        RevealHelper revealHelperX = this.revealHelper;
        return revealHelperX != null ? revealHelperX.isOpaque() : super.isOpaque();
    }

    @Override
    public void setCircularRevealOverlayDrawable(@NonNullMarker Drawable drawable) {
        this.revealHelper.setCircularRevealOverlayDrawable(drawable);
    }

    @Override
    public void setCircularRevealScrimColor(@ColorInt int color) {
        this.revealHelper.setCircularRevealScrimColor(color);
    }

    @Override
    public void setRevealInfo(@NonNullMarker RevealWidget.RevealInfo info) {
        this.revealHelper.setRevealInfo(info);
    }

    /**
     * Passes a null AttributeSet, so no XML attributes are applied.
     */
    public CircularRevealCardView(Context context) {
        this(context, null);
    }
}
