/*
 * Requires an int value; level defaults to EncodingStrategy.DEFAULT; class retention applies.
 */
package app.events2;

import encoding.EncodableMarker;

@EncodableMarker
public @interface ValueAnnotation {
  int value();

  EncodingStrategy level() default EncodingStrategy.DEFAULT;
}
