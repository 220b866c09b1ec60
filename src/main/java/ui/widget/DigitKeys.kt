package ui.widget

import android.view.KeyEvent

/* Maps the digit key codes of KeyEvent to their characters. */
fun digitForKeyCode(keyCode: Int): Char? = when (keyCode) {
    // Only the top-row digit codes match; numpad digit codes return null.
    KeyEvent.KEYCODE_0 -> '0'
    KeyEvent.KEYCODE_1 -> '1'
    KeyEvent.KEYCODE_2 -> '2'
    KeyEvent.KEYCODE_3 -> '3'
    KeyEvent.KEYCODE_4 -> '4'
    KeyEvent.KEYCODE_5 -> '5'
    KeyEvent.KEYCODE_6 -> '6'
    KeyEvent.KEYCODE_7 -> '7'
    KeyEvent.KEYCODE_8 -> '8'
    KeyEvent.KEYCODE_9 -> '9'
    else -> null
}
