/*
 * A SwitchCompat that, after each measure pass, copies its switchMinWidth into a private
 * superclass field found by name through reflection.
 */
package com.solvevia.banking.uilibrary.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import compose.Keep2
import logging.Logger

@Keep2
class CustomWidthSwitch @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SwitchCompat(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Writes the minimum width into a private SwitchCompat field via reflection.
        try {
            val field = SwitchCompat::class.java.getDeclaredField("g5")
            field.isAccessible = true
            field.setInt(this, switchMinWidth)
        } catch (e: ReflectiveOperationException) {
            Logger.logException(e)
        } catch (e: SecurityException) {
            Logger.logException(e)
        }
    }
}
