/*
 * Declares one setter for objects that take a non-null ShapeAppearanceModel.
 */
package app.shape;

import annotation.NonNull;

public interface ShapeAppearanceAware {
  void setShapeAppearanceModel(@NonNull ShapeAppearanceModel shapeAppearanceModel);
}
