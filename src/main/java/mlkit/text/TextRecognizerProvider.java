/*
 * Looks up the s_2 component from the MlKitContext instance and returns what its a method yields
 * for the given options.
 */
package mlkit.text;

import com.google.mlkit.vision.text.internal.s_2;

import mlkit.common.internal.MlKitContext;

import annotation.NonNull;

public class TextRecognizerProvider {

  
  @NonNull
  public static TextRecognizer createRecognizer(
      @NonNull TextRecognizerOptions options) {
    s_2 textRecognizerProvider =
        MlKitContext.getInstance().getComponent(s_2.class);
    return textRecognizerProvider.a(options);
  }
}
