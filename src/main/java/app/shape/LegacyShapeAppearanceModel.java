/*
 * Subclasses ShapeAppearanceModel without adding anything, and is marked deprecated.
 */
package app.shape;

@Deprecated
public class LegacyShapeAppearanceModel extends ShapeAppearanceModel {}
