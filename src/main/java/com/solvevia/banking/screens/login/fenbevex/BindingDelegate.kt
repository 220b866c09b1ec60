/*
 * Exposes the login fragment's view binding as a read-only delegated property. The binding is
 * built from the fragment's current view on first read and reused on later reads. Because it is
 * stored on the view itself, a recreated view gets a fresh binding.
 */
package com.solvevia.banking.screens.login.fenbevex

import androidx.fragment.app.Fragment
import com.solvevia.banking.databinding.FenbevexLoginFragmentBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class BindingDelegate(private val fragment: Fragment) :
    ReadOnlyProperty<Fragment, FenbevexLoginFragmentBinding> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): FenbevexLoginFragmentBinding {
        return resolveBinding(thisRef, property)
    }

    // The binding is cached as a tag on the fragment's view, keyed by the property name.
    private fun resolveBinding(
        thisRef: Fragment,
        property: KProperty<*>,
    ): FenbevexLoginFragmentBinding {
        // requireView throws when the fragment has no view, so the property may only be read while
        // the view exists.
        val existingBinding = fragment.requireView().getTag(property.name.hashCode())
        if (existingBinding is FenbevexLoginFragmentBinding) {
            return existingBinding
        }
        val viewBinding = FenbevexLoginFragmentBinding.bind(fragment.requireView())
        fragment.requireView().setTag(property.name.hashCode(), viewBinding)

        return viewBinding
    }
}
