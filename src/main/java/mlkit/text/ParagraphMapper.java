/*
 * Adapter for ListUtils.transform that turns each zzvd item into a TextResult.TextLine, passing
 * the held matrix plus the item's r() and q() float values.
 */
package mlkit.text;

import android.graphics.Matrix;

import com.google.android.gms.internal.mlkit_vision_text_common.zzvd;

import app.events2.Function;

public final class ParagraphMapper implements Function {

  public final Matrix matrix;

  public ParagraphMapper(Matrix matrix) {
    this.matrix = matrix;
  }

  @Override
  public final Object apply(Object obj) {
    zzvd lineParcel = (zzvd) obj;
    return new TextResult.TextLine(lineParcel, matrix, lineParcel.r(), lineParcel.q());
  }
}
