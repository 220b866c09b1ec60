package app.banking.support

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Must be called once the view exists, because viewLifecycleOwner throws otherwise.
 */
fun <T> Fragment.observe(flow: Flow<T>, observer: (T) -> Unit) {
    viewLifecycleOwner.lifecycleScope.launch {
        // Collection runs only while the view is at least STARTED. It is cancelled on stop,
        // restarted on the next start, and ends with the view.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collectLatest { observer.invoke(it) }
        }
    }
}

/**
 * Provides a delegate for view bindings in fragments.
 *
 * @param viewBindingFactory A factory function that creates a view binding for the given view.
 * @param onDestroy An optional callback invoked when the view is destroyed.
 */
fun <T : ViewBinding> Fragment.viewBinding(
    viewBindingFactory: (View) -> T,
    onDestroy: ((T) -> Unit)? = null
): ReadOnlyProperty<Fragment, T> =
    FragmentViewBindingProperty(this, onDestroy, viewBindingFactory)

/**
 * A property delegate for view bindings in fragments.
 *
 * @property fragment The fragment for which the view binding is created.
 * @property onDestroy An optional callback invoked when the view is destroyed.
 * @property viewBindingFactory A factory function that creates a view binding for the given view.
 */
class FragmentViewBindingProperty<T : ViewBinding>(
    fragment: Fragment,
    onDestroy: ((T) -> Unit)?,
    private val viewBindingFactory: (View) -> T
) : ReadOnlyProperty<Fragment, T> {

    // Cached per view. It is cleared on view destroy, so a recreated view gets a fresh binding.
    private var binding: T? = null

    /**
     * Observes the lifecycle of the fragment's view and adds a lifecycle observer.
     */
    init {
        // Registers a cleanup observer on every new view lifecycle, not just the first.
        fragment.viewLifecycleOwnerLiveData.observe(
            fragment,
            Observer { viewLifecycleOwner ->
                viewLifecycleOwner.lifecycle.addObserver(BindingLifecycleObserver(this, onDestroy))
            }
        )
    }

    /**
     * Returns the view binding for the given fragment. If the view binding has already been created,
     * the existing instance is returned. Otherwise, the view binding is created and stored for future use.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }

        // viewLifecycleOwner throws before the view is created and after it is destroyed. The
        // exception is rethrown with a clearer message.
        val viewLifecycleOwner = try {
            thisRef.viewLifecycleOwner
        } catch (ignored: IllegalStateException) {
            throw IllegalStateException(
                "Should not attempt to get bindings when Fragment view hasn't been created yet"
            )
        }

        // INITIALIZED is the lowest state above DESTROYED, so this fails only for a destroyed
        // view.
        check(viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            "Should not attempt to get bindings when Fragment views are destroyed. "
        }

        return viewBindingFactory.invoke(thisRef.requireView()).apply { binding = this }
    }

    /**
     * A lifecycle observer that is responsible for cleaning up the view binding when the fragment's view is destroyed.
     *
     * @property property The FragmentViewBindingProperty instance for which the view binding is managed.
     * @property onDestroy An optional callback invoked when the fragment's view is destroyed.
     */
    class BindingLifecycleObserver<T : ViewBinding>(
        private val property: FragmentViewBindingProperty<T>,
        private val onDestroy: ((T) -> Unit)?
    ) : DefaultLifecycleObserver {
        /**
         * Called when the fragment's view is destroyed.
         *
         * @param owner The lifecycle owner associated with the fragment's view.
         */
        override fun onDestroy(owner: LifecycleOwner) {
            // The callback sees the binding before it is cleared, and only if one was created.
            property.binding?.let { onDestroy?.invoke(it) }
            property.binding = null
        }
    }
}
