package com.solvevia.banking.base.ui

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.solvevia.banking.base.navigation.DeepLinkRouter as Navigation
import com.solvevia.banking.base.navigation.NavigationSource
import com.solvevia.banking.base.navigation.NavigationUtils
import js.R
import org.koin.android.ext.android.inject
import qc.ErrorMapper
import app.navigation2.NavigationHelper as Navigator
import wt.Message
import ui.widget.hideKeyboard

/**
 * Base [Fragment] for the application. All Fragments should derive directly or indirectly from this class in order to
 * profit from [BaseFragment]s functionality.
 */
abstract class BaseFragment : Fragment {

    /**
     * Extra options specific to the Fragment. Override to customize.
     * @see FragmentOptions.
     */
    protected open val options: FragmentOptions = FragmentOptions()

    /** The [Navigation] utility instance. */
    protected val navigation: Navigation by inject()

    protected val navigator: Navigator by inject()

    /**
     * Composite of all disposables associated with the views lifecycle. These will be disposed when the fragment is
     * stopped.
     * Remember to add resources to this composite, binding their lifecycle to the lifecycle of the fragment.
     */
    private val disposables = CompositeDisposable()

    /** @see Fragment.Fragment */
    constructor()

    /** @see Fragment.Fragment */
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    /**
     * The optional [Toolbar] of this Fragment. Override to provide one.
     */
    open val toolbar: Toolbar? = null

    /**
     * Navigates back to another destination with the given [destinationId] when the View is resumed.
     * This method removes possible destinations in between and gives you the possibility to remove
     * the [destinationId] destination when setting [inclusive].
     */
    open fun navigateBackTo(@IdRes destinationId: Int, inclusive: Boolean = false) {
        // The keyboard is hidden only if a view has focus. This happens before the back stack pop.
        requireActivity().currentFocus?.hideKeyboard()
        navigator.popBackStack(destinationId, findNavController(), isResumed, inclusive)
    }

    /**
     * Navigates to another destination with the given [direction] when the View is resumed.
     */
    protected fun navigate(direction: NavDirections) {
        navigator.navigateWithDirections(isResumed, findNavController(), direction)
    }

    /**
     * Opens the given [url].
     */
    protected fun openUrl(url: String) {
        navigation.redirectToExternalBrowser(navigationSource, url)
    }

    /**
     * The hosting activity as [NavigationSource].
     */
    protected val navigationSource: NavigationSource
        get() = requireActivity() as NavigationSource

    /**
     * Observes a navigation result from a given [itemId].
     * The callback gets called whenever the provided [itemId] is resumed and there is a value for the
     * given [key] in the savedStateHandle.
     */
    protected fun <T> observeNavigationResult(
        @IdRes itemId: Int,
        key: String,
        callback: T.() -> Unit
    ) {
        // Throws IllegalArgumentException if no entry with itemId is on the back stack, so call
        // this only while that destination is present.
        val navBackStackEntry = findNavController().getBackStackEntry(itemId)

        // The value is read but not removed from the savedStateHandle, so the callback fires again
        // on every later resume while the key is present. A stored null is skipped.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && navBackStackEntry.savedStateHandle.contains(key)) {
                navBackStackEntry.savedStateHandle.get<T>(key)?.let { callback(it) }
            }
        }

        navBackStackEntry.lifecycle.addObserver(observer)

        // The back stack entry can outlive this view, so the observer is detached when the view is
        // destroyed. Without this, callbacks would reach a dead view and pile up on each view
        // recreation.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                navBackStackEntry.lifecycle.removeObserver(observer)
            }
        })
    }

    /**
     * Observes whenever the backstack entry with a certain [itemId] is resumed.
     * [callback] will be invoked each time that entry is resumed.
     */
    protected fun observeNavigationResume(
        @IdRes itemId: Int,
        callback: () -> Unit
    ) {
        val navBackStackEntry = findNavController().getBackStackEntry(itemId)

        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                callback()
            }
        }

        navBackStackEntry.lifecycle.addObserver(observer)

        // Same detach rule as in observeNavigationResult, for the same reason.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                navBackStackEntry.lifecycle.removeObserver(observer)
            }
        })
    }

    /**
     * Starting point for bootstrapping this Fragment. Override this method to do your one time view setup.
     */
    open fun onViewReady() {
        // No-op
    }

    /**
     * Returns [true] if the back press was intercepted. [false] otherwise.
     */
    open fun interceptBackPress(): Boolean = false

    /**
     * Convenience method to call [NavController.navigateUp] on the current [NavController].
     *
     * Note that you also have to pass a navigationIcon to the toolbar,
     * see [https://developer.android.com/guide/navigation/navigation-ui#action_bar](https://developer.android.com/guide/navigation/navigation-ui#action_bar)
     */
    open fun navigateUp() {
        requireActivity().currentFocus?.hideKeyboard()
        // Safely navigate back
        if (!findNavController().navigateUp()) {
            requireActivity().onBackPressed()
        }
    }

    /**
     * Convenience function for navigating safely and only when [Fragment.isResumed].
     * @see NavigationUtils
     */
    protected fun safeNavigate(
        destinationId: Int,
        arguments: Bundle? = null,
        navigatorExtras: FragmentNavigator.Extras? = null,
        animationBuilder: NavOptions.Builder = NavigationUtils.defaultAnimationBuilder()
    ) {
        // When not resumed the navigation is dropped, not queued.
        if (isResumed) {
            NavigationUtils.navigate(
                this.findNavController(),
                destinationId,
                arguments,
                navigatorExtras,
                animationBuilder
            )
        }
    }

    /**
     * Convenience method to navigate directly from a [NavDirections] if [BaseFragment.isResumed].
     * @param animationBuilder The NavOptions builder to use here, defaults to
     * [NavigationUtils.defaultAnimationBuilder].
     */
    protected fun safeNavigate(
        directions: NavDirections,
        animationBuilder: NavOptions.Builder = NavigationUtils.defaultAnimationBuilder()
    ) {
        // The action id of the directions is used as the destination id, and no navigator extras
        // are passed.
        safeNavigate(
            directions.actionId,
            directions.arguments,
            animationBuilder = animationBuilder
        )
    }

    /**
     * Convenience method to set the default navigation icon and handle backward navigation to the right destination,
     * depending on the current backstack situation.
     */
    protected open fun updateNavigationIcon() {
        toolbar?.setNavigationIcon(
            if (findNavController().previousBackStackEntry != null) {
                R.drawable.ic_arrow_back
            } else {
                R.drawable.ic_close
            }
        )
    }

    /**
     * Control the visibility of the navigation icon (usually X or arrow)
     */
    var showNavigationIcon: Boolean = true
        set(value) {
            field = value
            // The field is stored first. Setting true calls findNavController, so it requires the
            // fragment to be hosted in a NavHost.
            if (value) {
                // Use the default navigation icon (usually X or arrow), if activated.
                updateNavigationIcon()
            } else {
                // Remove the navigation icon.
                toolbar?.navigationIcon = null
            }
        }

    /**
     * Convenience method to easily display an error. This should be used over other methods because it
     * consolidates the string resources to be internationalized.
     *
     * @param duration true indicates a long duration message. The default is false
     */
    protected open fun showError(error: Throwable, duration: Boolean = false) {
        showMessage(
            ErrorMapper.map(error, ::getString),
            Message.Type.ERROR,
            duration
        )
    }

    /**
     * Convenience method to easily display a message according to the given [messageMode]
     *
     * @param duration true indicates a long duration message. The default is false
     */
    protected fun showMessage(
        message: String,
        messageMode:
        Message.Type,
        duration: Boolean = false
    ) {
        // requireView throws outside the view lifecycle, so messages can only be shown while the
        // view exists.
        Message.Builder(requireView())
            .message(message)
            .type(messageMode)
            .longDuration(duration)
            .show()
    }

    /**
     * Convenience method to easily display a success. This should be used over other methods because it
     * consolidates the string resources to be internationalized.
     *
     * @param duration true indicates a long duration message. The default is false
     */
    protected fun showSuccess(message: String, duration: Boolean = false) {
        showMessage(message, Message.Type.SUCCESS, duration)
    }

    /**
     * @see Fragment.onStart
     */
    override fun onStart() {
        super.onStart()
        // Runs on every start, so subscriptions added here are rebuilt after each stop and start
        // cycle and never outlive the started state.
        bindDisposables(disposables)
    }

    /**
     * @see Fragment.onStop
     */
    override fun onStop() {
        // Clear rather than dispose here, because the same composite is filled again by
        // bindDisposables on the next onStart.
        disposables.clear()
        super.onStop()
    }

    /**
     * General setup of the View.
     */
    open fun onViewSetup() {}

    /**
     * Set up toolbar elements
     */
    open fun onToolbarSetup() {}

    /**
     * Method for binding resources, disposables and liveData subscriptions to the lifecycle of the fragments
     * view.
     * @see [disposables]
     */
    open fun bindDisposables(disposable: CompositeDisposable) {}

    /**
     * @see [Fragment.onDestroy]
     */
    override fun onDestroy() {
        // Only after this can the composite no longer be reused, so nothing should be added to it
        // past onDestroy.
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * @see [Fragment.onViewCreated]
     */
    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!options.drawUnderStatusBar) {
            // Sets only top padding, so any left, right or bottom padding from the layout is
            // replaced with zero. The insets are returned unconsumed so child views still receive
            // them.
            ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
                view.setPadding(0, insets.systemWindowInsetTop, 0, 0)
                insets
            }
        }
        // Order matters: setupToolbar runs before onToolbarSetup, so a subclass can replace the
        // title or the click listener set there. onViewReady runs last with everything in place.
        onViewSetup()
        updateNavigationIcon()
        setupToolbar()
        onToolbarSetup()
        onViewReady()
    }

    private fun setupToolbar() {
        this.toolbar?.apply {
            // Set empty title
            if (this.title.isNullOrEmpty()) {
                title = ""
            }
            setNavigationOnClickListener {
                navigateUp()
            }
        }
    }

    /**
     * Data class for extra options specific to a BaseFragment.
     */
    data class FragmentOptions(
        val drawUnderStatusBar: Boolean = false
    )
}
