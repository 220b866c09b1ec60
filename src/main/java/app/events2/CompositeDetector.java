/*
 * Passes each frame to a list of detectors in insertion order. The list gets one DefaultDetector
 * only when the options report enabled; otherwise run does nothing.
 */
package app.events2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class CompositeDetector implements Detector {
  @k.VisibleForTesting
  final List detectors;

  public CompositeDetector(
      Context context, DetectorOptions options) {
    this.detectors = new ArrayList<>();
    if (options.isEnabled()) {
      this.detectors.add(new DefaultDetector(context, options));
    }
  }

  @Override
  public final void run(Frame frame) {
    int i = 0;
    while (true) {
      if (i >= this.detectors.size()) {
        return;
      }
      ((Detector) this.detectors.get(i)).run(frame);
      i++;
    }
  }
}
