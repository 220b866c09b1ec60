/*
 * Binds the toolbar of the new-method explanation layout. bind throws a NullPointerException if
 * the layout has no view with the toolbar id.
 */
package com.solvevia.banking.secure3d.databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.solvevia.banking.secure3d.R

/** View binding of layout/secure3d_new_method_explanation_fragment.xml. */
class Secure3dNewMethodExplanationFragmentBinding private constructor(
    private val rootView: View,
    val toolbar: MaterialToolbar,
) : ViewBinding {

    /**
     * Returns the view passed to bind.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = Secure3dNewMethodExplanationFragmentBinding(view, view.findViewById(R.id.toolbar)!!)
    }
}
