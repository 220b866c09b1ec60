/*
 * Copies a LayoutInflater so its views use R.style.AppTheme over the fragment's context, which
 * must be attached.
 */
package app.fragment

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import app.R

fun Fragment.cloneInflater(inflater: LayoutInflater): LayoutInflater =
    inflater.cloneInContext(ContextThemeWrapper(requireContext(), R.style.AppTheme))
