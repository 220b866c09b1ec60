/*
 * Adapter for ListUtils.transform: apply casts each zzvb item and builds a TextResult.TextElement
 * with the shared matrix, despite the class name.
 */
package mlkit.text;

import android.graphics.Matrix;

import com.google.android.gms.internal.mlkit_vision_text_common.zzvb;

import app.events2.Function;

public final class LineMapper implements Function {

  public final Matrix matrix;

  public LineMapper(Matrix matrix) {
    this.matrix = matrix;
  }

  @Override
  public final Object apply(Object obj) {
    return new TextResult.TextElement((zzvb) obj, matrix);
  }
}
