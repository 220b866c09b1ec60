/*
 * Adapter for ListUtils.transform: apply casts each item to zzuz and wraps it as a
 * TextResult.TextBlock that uses the one matrix held here.
 */
package mlkit.text;

import android.graphics.Matrix;

import com.google.android.gms.internal.mlkit_vision_text_common.zzuz;

import app.events2.Function;

public final class BlockMapper implements Function {

  public final Matrix matrix;

  public BlockMapper(Matrix matrix) {
    this.matrix = matrix;
  }

  @Override
  public final Object apply(Object obj) {
    zzuz textBlockParcel = (zzuz) obj;
    return new TextResult.TextBlock(textBlockParcel, matrix);
  }
}
