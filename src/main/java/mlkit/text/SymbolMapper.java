/*
 * Adapter for ListUtils.transform: apply casts each item to zzvj and wraps it as a
 * TextResult.TextSymbol using the held matrix.
 */
package mlkit.text;

import android.graphics.Matrix;

import com.google.android.gms.internal.mlkit_vision_text_common.zzvj;

import app.events2.Function;

public final class SymbolMapper implements Function {

  public final Matrix matrix;

  public SymbolMapper(Matrix matrix) {
    this.matrix = matrix;
  }

  @Override
  public final Object apply(Object obj) {
    return new TextResult.TextSymbol((zzvj) obj, matrix);
  }
}
