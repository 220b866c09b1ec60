/*
 * Gives a fragment property an IllustrationFragmentBinding by binding the fragment's view on the
 * first read and returning the same instance on later reads of that view.
 */
package com.solvevia.banking.screens.shared

import androidx.fragment.app.Fragment
import com.solvevia.banking.uilibrary.databinding.IllustrationFragmentBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

// Caches the binding as a tag on the fragment's view, keyed by the property name
class ForceAppUpdateBindingDelegate(private val fragment: Fragment) :
    ReadOnlyProperty<Fragment, IllustrationFragmentBinding> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): IllustrationFragmentBinding {
        // The as? cast yields null when no tag exists or the tag holds another type, which falls
        // through to a fresh bind.
        val binding = fragment.requireView().getTag(property.name.hashCode()) as? IllustrationFragmentBinding
        if (binding != null) {
            return binding
        }
        // A recreated view carries no tag, so it is bound again; requireView throws when no view
        // exists.
        val bind = IllustrationFragmentBinding.bind(fragment.requireView())
        fragment.requireView().setTag(property.name.hashCode(), bind)
        return bind
    }
}
