/*
 * Binds the successful-logout layout to the fragment's view when first read and caches it as a
 * view tag keyed by the property name's hash. A recreated view has no tag, so it gets a new
 * binding rather than a stale one.
 */
package com.solvevia.banking.screens.login.logout

import androidx.fragment.app.Fragment
import com.solvevia.banking.databinding.SuccessfulLogoutFragmentBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class SuccessfulLogoutBindingDelegate(private val fragment: Fragment) : ReadOnlyProperty<Fragment, SuccessfulLogoutFragmentBinding> {

    // The binding is cached on the fragment's view, keyed by the property name.
    override fun getValue(thisRef: Fragment, property: KProperty<*>): SuccessfulLogoutFragmentBinding {
        // requireView throws if no view exists, so this delegate can only be read between view
        // creation and destruction.
        val savedValue = fragment.requireView().getTag(property.name.hashCode()) as? SuccessfulLogoutFragmentBinding
        if (savedValue != null) return savedValue
        val bindingValue = SuccessfulLogoutFragmentBinding.bind(fragment.requireView())
        fragment.requireView().setTag(property.name.hashCode(), bindingValue)
        return bindingValue
    }
}
