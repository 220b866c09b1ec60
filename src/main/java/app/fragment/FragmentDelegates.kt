/*
 * Creates a FragmentAutoCleared bound to the receiving fragment, for use with by.
 */
package app.fragment

import androidx.fragment.app.Fragment

fun <T : Any> Fragment.autoClearedValue(): FragmentAutoCleared<T> = FragmentAutoCleared(this)
