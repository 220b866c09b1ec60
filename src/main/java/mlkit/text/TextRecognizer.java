/*
 * Recognizer contract: process turns an InputImage into a Task that yields a TextResult, and close
 * is bound to the lifecycle ON_DESTROY event.
 */
package mlkit.text;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.tasks.Task;

import annotation.NonNull;

import detector.Detector;

import input.InputImage;

import resource.Releasable;

public interface TextRecognizer extends Detector<TextResult>, Releasable {

  
  @NonNull
  Task<TextResult> process(@NonNull InputImage inputImage);

  @Override
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  void close();
}
