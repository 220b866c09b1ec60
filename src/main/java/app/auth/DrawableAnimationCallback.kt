/*
 * When an animated drawable ends, starts the LoadingButton's spinner again if it is still loading,
 * so the spinner keeps running until loading stops.
 */
package app.auth

import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.fenbevex.sobsa.LoadingButton as os_2

class DrawableAnimationCallback(
    val animatorHolder: os_2
) : Animatable2Compat.AnimationCallback() {

    override fun onAnimationEnd(drawable: Drawable?) {
        with(animatorHolder) {
            if (isLoading) {
                spinner.start()
            }
        }
    }
}
