/*
 * Wraps a shape drawable and draws it only while this drawable's state is pressed. The wrapped
 * drawable and the pressed flag both live in a ConstantState. onStateChange updates them and
 * reports a change when either one moves. Bounds, alpha, tint and the color filter are forwarded
 * to the wrapped drawable. Calling mutate gives this instance its own copy of that state.
 */
package material.shape;

import app.shape.ShapeAppearanceAware;
import appearance.ShapeAppearanceModel;
import appearance.ShapeDrawableState;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import tint.TintAwareDrawable;

import annotation.ColorInt;
import annotation.Keep;
import annotation.NonNull;
import annotation.NonNullMarker;

@Keep
public class ShapeAppearanceDrawable extends Drawable
	implements ShapeAppearanceAware, TintAwareDrawable {

	static final class ShapeState extends ConstantState {
		@NonNull
        ShapeDrawableState shapeAppearance;
		boolean pressed;

		public ShapeState(ShapeDrawableState sAppearance) {
			shapeAppearance = sAppearance;
			pressed = false;
		}

		@NonNull
		@Override
		public ShapeAppearanceDrawable newDrawable() {
			// New drawables go through the copy constructor, so they share nothing with the source
			// state.
			return new ShapeAppearanceDrawable(new ShapeState(this));
		}

		@Override
		public int getChangingConfigurations() {
			return 0;
		}

		public ShapeState(@NonNull ShapeState copy) {
			// The copy gets its own drawable instance so that mutations stay separate.
			shapeAppearance = (ShapeDrawableState) copy.shapeAppearance.getConstantState().newDrawable();
			pressed = copy.pressed;
		}

	}

	private ShapeState state;

	@NonNull
    @Override
	public ShapeAppearanceDrawable mutate() {
		// Every call swaps in a copy, so later changes no longer reach drawables made from the
		// earlier state.
		state = new ShapeState(state);
		return this;
	}

	@Override
	public void draw(Canvas canvas) {
		// Nothing is drawn unless the last state set counted as pressed.
		if (state.pressed) {
			state.shapeAppearance.draw(canvas);
		}
	}

	@NonNullMarker
	@Override
	public ConstantState getConstantState() {
		return state;
	}

	@Override
	public int getOpacity() {
		return state.shapeAppearance.getOpacity();
	}

	@Override
	public boolean isStateful() {
		// Returning true makes the framework deliver state sets to onStateChange.
		return true;
	}

	@Override
	protected void onBoundsChange(@NonNull Rect bounds) {
		super.onBoundsChange(bounds);
		// The wrapped drawable takes the same bounds, so it draws over the full area.
		state.shapeAppearance.setBounds(bounds);
	}

	@Override
	protected boolean onStateChange(@NonNull int[] state) {
		// The parameter shadows the field, hence this.state below. The result is true if the
		// superclass, the wrapped drawable or the pressed flag changed. For example, going from
		// pressed to not pressed with nothing else changing returns true, and the next draw paints
		// nothing.
		boolean superResult = super.onStateChange(state);
		boolean shapeResult = this.state.shapeAppearance.setState(state);
		boolean newPressed = DrawableStateUtils.isPressedState(state);
		superResult = superResult | shapeResult;
		if (this.state.pressed != newPressed) {
			this.state.pressed = newPressed;
			superResult = true;
		}

		return superResult;
	}

	@Override
	public void setAlpha(int i) {
		state.shapeAppearance.setAlpha(i);
	}

	@Override
	public void setColorFilter(@NonNullMarker ColorFilter colorFilter) {
		state.shapeAppearance.setColorFilter(colorFilter);
	}

	@Override
	public void setShapeAppearanceModel(@NonNull ShapeAppearanceModel shapeAppearanceModel) {
		state.shapeAppearance.setShapeAppearanceModel(shapeAppearanceModel);
	}

	@Override
	public void setTint(@ColorInt int i) {
		state.shapeAppearance.setTint(i);
	}

	@Override
	public void setTintList(@NonNullMarker ColorStateList colorStateList) {
		state.shapeAppearance.setTintList(colorStateList);
	}

	@Override
	public void setTintMode(@NonNullMarker PorterDuff.Mode mode) {
		state.shapeAppearance.setTintMode(mode);
	}

	public ShapeAppearanceDrawable(ShapeAppearanceModel shapeAppearanceModel) {
		this(new ShapeState(new ShapeDrawableState(shapeAppearanceModel)));
	}

	private ShapeAppearanceDrawable(ShapeState shapeState) {
		this.state = shapeState;
	}

}
