/*
 * Provides a Fragment property delegate whose value is cleared each time the fragment's view is
 * destroyed. When the fragment is created, it starts watching viewLifecycleOwnerLiveData. Each new
 * view owner gets an observer whose onDestroy resets the stored value to null.
 */
package app.fragment

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

// Holds a value for the lifetime of the fragment's view and drops it when that view is destroyed.
@Keep
class FragmentAutoCleared<T : Any> constructor(val fragment: Fragment) : ReadWriteProperty<Fragment, T> {

    private var value: T? = null

    init {
        fragment.lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    // The fragment is the observing owner, so this keeps running across view
                    // recreations. The safe calls skip the null owner emitted after a view is
                    // gone.
                    fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner ->
                        viewLifecycleOwner?.lifecycle?.addObserver(
                            object : DefaultLifecycleObserver {
                                override fun onDestroy(owner: LifecycleOwner) {
                                    value = null
                                }
                            },
                        )
                    }
                }
            },
        )
    }

    /**
     * Throws IllegalStateException if nothing has been set yet, or if the view was destroyed since
     * the last set.
     */
    override fun getValue(
        thisRef: Fragment,
        property: KProperty<*>,
    ): T = value ?: throw IllegalStateException("should never call auto-cleared-value get when it might not be available")

    override fun setValue(
        thisRef: Fragment,
        property: KProperty<*>,
        value: T,
    ) {
        this.value = value
    }
}
