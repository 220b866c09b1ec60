/*
 * Converts between ImageSource, Drawable and Bitmap, and can render any source into a bitmap of a
 * chosen size and config.
 */
package app.image

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/**
 * A drawable source returns its own drawable. A bitmap source is wrapped using the given
 * resources, and any other source is wrapped in ImageSourceDrawable.
 */
public fun ImageSource.asDrawable(resources: Resources): Drawable = when (this) {
  is DrawableImageSource -> drawable
  is BitmapImageSource -> BitmapDrawable(resources, bitmap)
  else -> ImageSourceDrawable(this)
}

public fun Bitmap.asImageSource(shared: Boolean = true): BitmapImageSource {
  return BitmapImageSource(this, shared)
}

public fun Drawable.asImageSource(): ImageSource {
  // A BitmapDrawable becomes a bitmap source with shared set to true by default, while other
  // drawables are wrapped with false.
  return when (this) {
    is BitmapDrawable -> bitmap.asImageSource()
    else -> DrawableImageSource(this, false)
  }
}

public fun ImageSource.toBitmap(
  width: Int = this.width,
  height: Int = this.height,
): Bitmap {
  // A bitmap source keeps its own config. Any other source, or a bitmap whose config is null,
  // falls back to ARGB_8888.
  val config = (this as? BitmapImageSource)?.bitmap?.config ?: Bitmap.Config.ARGB_8888
  return drawToBitmap(width, height, config)
}

public fun ImageSource.drawToBitmap(
  width: Int,
  height: Int,
  config: Bitmap.Config,
): Bitmap {
  // If size and config already match, the source bitmap itself is returned with no copy, so the
  // caller shares that instance.
  if (this is BitmapImageSource &&
    this.bitmap.width == width &&
    this.bitmap.height == height &&
    this.bitmap.config == config
  ) {
    return bitmap
  }
  val bitmap = Bitmap.createBitmap(width, height, config)
  draw(Canvas(bitmap))
  return bitmap
}
