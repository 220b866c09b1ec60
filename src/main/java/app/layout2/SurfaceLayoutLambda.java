/*
 * Captures a layout, a block, a clip flag, two elevations and a shape as a one-argument function.
 * invoke casts its argument to t0_2.a_2 and passes it, along with the captured values, to
 * AmountFormatter.placeSurface, then returns that result.
 */
package app.layout2;

import functions.Function1;

import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.t0_2;

public final class SurfaceLayoutLambda implements Function1 {
    public final t0_2 layout;
    public final LayoutBlock block;
    public final boolean clip;
    public final float elevation;
    public final float shadowElevation;
    public final Shape shape;

    public SurfaceLayoutLambda(t0_2 layoutX, LayoutBlock block, boolean clip, float elevation, float shadowElevation, Shape shape) {
        this.layout = layoutX;
        this.block = block;
        this.clip = clip;
        this.elevation = elevation;
        this.shadowElevation = shadowElevation;
        this.shape = shape;
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument of any other type throws ClassCastException.
        return AmountFormatter.placeSurface(this.layout, this.block, this.clip, this.elevation, this.shadowElevation, this.shape, (t0_2.a_2) obj);
    }
}
