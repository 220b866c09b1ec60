package app.auth

import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.fenbevex.sobsa.os_2

class DrawableAnimationCallback(
    val animatorHolder: os_2
) : Animatable2Compat.AnimationCallback() {

    override fun b(drawable: Drawable?) {
        with(animatorHolder) {
            if (l()) {
                os_2.k(this).start()
            }
        }
    }
}
