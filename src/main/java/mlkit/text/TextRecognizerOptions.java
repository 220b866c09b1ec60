/*
 * Read-only recognizer settings exposed through @SdkApi getters; only getExecutor may return null,
 * and every String getter is marked non-null.
 */
package mlkit.text;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.Executor;

import sdk.SdkApi;

import annotation.NonNull;
import annotation.Nullable;

public interface TextRecognizerOptions {

  /**
   * CLASS retention keeps this marker in class files but not for runtime reflection; it tags the
   * int from getMode.
   */
  @Retention(RetentionPolicy.CLASS)
  @interface ModeMarker {}

  @SdkApi
  @ModeMarker
  int getMode();

  @SdkApi
  @Nullable
  Executor getExecutor();

  @SdkApi
  @NonNull
  String getHint();

  @SdkApi
  int getTimeout();

  @SdkApi
  boolean isEnabled();

  @SdkApi
  @NonNull
  String getLanguage();

  @SdkApi
  @NonNull
  String getScript();

  @SdkApi
  @NonNull
  String getModelName();

  @SdkApi
  @NonNull
  String getModelPath();
}
