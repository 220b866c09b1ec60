/*
 * Provides a base screen for a Navigation-component graph that runs a fixed setup order after the
 * view is created: initViews, navigation icon, toolbar, onViewsReady, onPostViewsReady. Navigation
 * calls first check isAdded, so a call made while detached is dropped. One CompositeDisposable is
 * refilled through addDisposables on each onResume, cleared on onPause and disposed on onDestroy.
 * Messages go to AppSnackbar in a plain or persistent (close button) form, and error text passes
 * through translateErrorMessage first.
 */
package app.base

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController
import app.navigation2.NavigationHelper
import com.solvevia.banking.R.string as StringRes
import com.solvevia.banking.R.drawable as DrawableRes
import app.banking.support.toErrorMessage
import app.snackbar.AppSnackbar
import app.snackbar.AppSnackbar.Style as Mode
import app.snackbar.AppSnackbar.Style.ERROR
import app.snackbar.AppSnackbar.Style.SUCCESS
import app.text3.resolveString
import com.solvevia.banking.base.navigation.DeepLinkRouter
import com.solvevia.banking.base.navigation.NavigationSource
import com.solvevia.banking.base.navigation.createSlideAnimations
import com.solvevia.banking.base.navigation.navigateToAction
import com.google.android.material.appbar.MaterialToolbar
import org.koin.android.ext.android.inject
import java.util.Locale
import ui.widget.hideKeyboard

/**
 * The layoutRes constructor lets Fragment inflate the layout itself; the empty one leaves view
 * creation to the subclass.
 */
abstract class BaseNavigationFragment : Fragment {

    constructor() : super()

    constructor(@LayoutRes layoutRes: Int) : super(layoutRes)

    /**
     * Both dependencies are resolved lazily through Koin on first access.
     */
    protected val navigator: DeepLinkRouter by inject()

    protected val navigationHelper: NavigationHelper by inject()

    /**
     * Holds only subscriptions added through addDisposables, so they live from onResume to
     * onPause.
     */
    private val disposables: io.reactivex.rxjava3.disposables.CompositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()

    open fun isBackHandled(): Boolean {
        return false
    }

    open fun getToolbar(): MaterialToolbar? {
        return null
    }

    open fun initViews() {
        // Do nothing by default.
    }

    /**
     * The toolbar's back action; leaves the screen like the system back.
     */
    open fun onToolbarNavigateBack() = navigateBack()

    /**
     * Hides the keyboard of the focused view first. When popBackStack returns false because
     * nothing was popped, the activity's own back handling runs instead.
     */
    open fun navigateBack() {
        requireActivity().currentFocus?.let {
            it.hideKeyboard()
        }

        if (!findNavController().popBackStack()) {
            requireActivity().onBackPressed()
        }
    }

    open fun navigateBackTo(navId: Int, isInclusive: Boolean = false) {
        requireActivity().currentFocus?.let {
            it.hideKeyboard()
        }

        // The added check is handed to the helper rather than tested here.
        navigationHelper.popBackStack(navId, findNavController(), canNavigate(), isInclusive)
    }

    /**
     * Called on every onResume with the shared composite. Anything added here is cleared again in
     * onPause, so subscriptions must be re-created on each call.
     */
    open fun addDisposables(disposable: io.reactivex.rxjava3.disposables.CompositeDisposable) {
        // do nothing by default
    }

    open fun onViewsReady() {
        // Do nothing by default.
    }

    open fun onPostViewsReady() {
        // Do nothing by default.
    }

    /**
     * Does nothing when the fragment is not added. navActionId goes to navigateToAction with slide
     * animations unless another builder is passed.
     */
    protected fun safeNavigate(
        navActionId: Int,
        bundle: Bundle? = null,
        extras: FragmentNavigator.Extras? = null,
        animationBuilder: NavOptions.Builder = createSlideAnimations()
    ) {
        if (canNavigate()) {
            findNavController().navigateToAction(navActionId, bundle, extras, animationBuilder)
        }
    }

    protected fun safeNavigate(
        directions: NavDirections,
        animationBuilder: NavOptions.Builder = createSlideAnimations()
    ) {
        // The directions' arguments become the bundle, and no shared-element extras are passed.
        safeNavigate(directions.actionId, directions.arguments, animationBuilder = animationBuilder)
    }

    /** Follows [directions] while the fragment is added. */
    protected fun navigateTo(directions: NavDirections) = safeNavigate(directions)

    /** Opens [destinationId] (a destination or an action) with [args]. */
    protected fun navigateTo(@IdRes destinationId: Int, args: Bundle? = null) = safeNavigate(destinationId, args)

    /**
     * Uses NavController.navigate(Uri) with no animation builder; the NavController throws if no
     * destination in the graph matches the uri.
     */
    protected fun navigateToDeepLink(uri: Uri) {
        if (canNavigate()) {
            findNavController().navigate(uri)
        }
    }

    /** Follows [direction]; the screens' short name for navigateWithDirection. */
    protected fun navigate(direction: NavDirections) = navigateWithDirection(direction)

    protected fun navigateWithDirection(
        direction: NavDirections
    ) {
        // Whether navigation may happen is passed as canNavigate() for the helper to act on.
        navigationHelper.navigateWithDirections(
            canNavigate(),
            findNavController(),
            direction
        )
    }

    /**
     * Navigation only happens while the fragment is added to its activity.
     */
    private fun canNavigate(): Boolean {
        return isAdded
    }

    /**
     * isLegacy chooses the persistent snackbar with a close button; otherwise the plain snackbar
     * is used.
     */
    protected open fun showError(error: String, isLegacy: Boolean = false) {
        when {
            isLegacy -> showPersistentMessage(translateErrorMessage(error), ERROR)
            else -> showMessage(translateErrorMessage(error), ERROR)
        }
    }

    /**
     * For example, a throwable whose resolved text is "Service Unavailable" lowercases to "service
     * unavailable" and is shown as error_service_unavailable. Any other text is shown unchanged.
     */
    protected open fun showError(error: Throwable, isLegacy: Boolean = false) {
        val resourceError = error.toErrorMessage()
        val translatedMessage = translateErrorMessage(resourceError.resolveString(resources))
        when {
            isLegacy -> showPersistentMessage(translatedMessage, ERROR)
            else -> showMessage(translatedMessage, ERROR)
        }
    }

    protected fun showSuccess(message: String, isLegacy: Boolean = false) {
        when {
            isLegacy -> showPersistentMessage(message, SUCCESS)
            else -> showMessage(message, SUCCESS)
        }
    }

    protected fun showInfo(message: String) = showMessage(message, Mode.INFORMATION)

    /**
     * requireView() throws if this runs before the view exists or after it is destroyed, for
     * example from a late asynchronous callback.
     */
    protected fun showMessage(message: String, messageMode: Mode) {
        AppSnackbar.Builder(requireView())
            .setMessage(message)
            .setMode(messageMode)
            .show()
    }

    protected fun showPersistentMessage(
        message: String,
        messageMode: Mode
    ) {
        AppSnackbar.Builder(requireView())
            .setMessage(message)
            .setMode(messageMode)
            .enableCloseButton()
            .show()
    }

    /**
     * Without a current destination, the toolbar shows the close icon; otherwise it shows the back
     * arrow.
     */
    protected open fun updateNavigationIcon() {
        getToolbar()?.setNavigationIcon(
            when {
                findNavController().currentDestination == null -> DrawableRes.ic_close
                else -> DrawableRes.ic_arrow_back
            }
        )
    }

    /**
     * Hiding removes the icon; showing it again goes through updateNavigationIcon, so the same
     * close-or-back choice is applied.
     */
    fun setNavigationIconVisible(value: Boolean) {
        if (!value) {
            getToolbar()?.navigationIcon = null
        } else {
            updateNavigationIcon()
        }
    }

    protected fun openUrl(url: String) {
        navigator.redirectToExternalBrowser(getNavigationSource(), url)
    }

    /**
     * Replaces the generic "service unavailable" error with a localized message.
     */
    private fun translateErrorMessage(errorMessage: String): String {
        // Locale.ROOT keeps the lowercasing independent of the device language. Only the whole
        // string is compared, so text that merely contains the phrase is left as is.
        val message = errorMessage.lowercase(Locale.ROOT)
        return when (message) {
            "service unavailable" -> getString(StringRes.error_service_unavailable)
            else -> errorMessage
        }
    }

    protected fun getNavigationSource(): NavigationSource {
        // Throws ClassCastException if the host activity does not implement NavigationSource.
        return requireActivity() as NavigationSource
    }

    protected fun <T> observeNavigationResult(
        @IdRes destinationId: Int,
        key: String,
        callback: (t: T) -> Unit
    ) {
        // getBackStackEntry throws if destinationId is not on the back stack. The result is read
        // on each ON_RESUME of that entry and is not removed from its savedStateHandle, so the
        // callback repeats on later resumes while the key stays. Null values are skipped. Because
        // addObserver replays events up to the current state, an entry that is already resumed
        // triggers the callback at once.
        val navBackStackEntry = findNavController().getBackStackEntry(destinationId)
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME &&
                navBackStackEntry.savedStateHandle.contains(key)
            ) {
                val result = navBackStackEntry.savedStateHandle.get<T>(key)
                if (result != null) {
                    callback(result)
                }
            }
        }
        navBackStackEntry.lifecycle.addObserver(observer)
        // Ties the entry observer to this fragment's view lifecycle, so the callback stops once
        // the view is destroyed, even though the back stack entry lives on.
        viewLifecycleOwner.lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    navBackStackEntry.lifecycle.removeObserver(observer)
                }
            }
        )
    }

    /**
     * Calls back on every resume of the entry, including at once if it is already resumed. Cleanup
     * follows the same view-lifecycle rule as observeNavigationResult.
     */
    protected fun observeDestinationResume(
        @IdRes destinationId: Int,
        callback: () -> Unit
    ) {
        val navBackStackEntry = findNavController().getBackStackEntry(destinationId)
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                callback()
            }
        }
        navBackStackEntry.lifecycle.addObserver(observer)
        viewLifecycleOwner.lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    navBackStackEntry.lifecycle.removeObserver(observer)
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        updateNavigationIcon()
        setupToolbar()
        onViewsReady()
        onPostViewsReady()
    }

    private fun setupToolbar() {
        getToolbar()?.let {
            // A null or empty title is set to an empty string before the back click listener is
            // attached.
            if (it.title.isNullOrEmpty()) {
                it.title = ""
            }
            it.setNavigationOnClickListener { onToolbarNavigateBack() }
        }
    }

    override fun onResume() {
        super.onResume()
        // The composite is refilled here because onPause clears it, so subscriptions are active
        // only while the screen is resumed.
        addDisposables(disposables)
    }

    override fun onDestroy() {
        // After dispose the composite cannot hold subscriptions again; any later add is disposed
        // immediately.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onPause() {
        disposables.clear()
        super.onPause()
    }
}
