/*
 * Connects a fragment's view lifecycle to a ContentModalViewModel that loads one Contentful
 * message. For each new view, it binds the toolbar's back action and observes the view model's
 * state. Loading states show a shimmer placeholder. A success fills the toolbar title and renders
 * the body as markdown, while an empty or error result opens an alert whose buttons both call
 * backBehaviour. The init block subscribes at construction, so the delegate must be created while
 * the fragment can still be observed. binding and messageType are read only through .value.
 */
package h9

import app.base.Resource
import io.noties.markwon.Markwon as e_2
import app.banking.support.observeNonNull
import app.dialog.DialogDto
import app.dialog.PickerDialogs
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.parameter.parametersOf as b
import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver as f_2
import com.solvevia.banking.broker.data.model.ContentfulMessage
import app.resource.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.binding2.CoordinatorToolbarBinding

/**
 * Loads the Contentful message of the given type for a fragment and renders it as markdown,
 * falling back to an error dialog when the message cannot be loaded.
 */
internal class ContentModalDelegate(
    private val fragment: Fragment,
    private val binding: Lazy<CoordinatorToolbarBinding>,
    private val messageType: Lazy<out ContentfulMessage.Type>,
    private val backBehaviour: () -> Unit
) {
    /**
     * Resolved lazily by Koin and scoped to the fragment, so it is first created when observeState
     * reads viewModel.state. Its constructor receives the message type from getMessageTypeParams.
     */
    private val viewModel by fragment.viewModel<ContentModalViewModel> { getMessageTypeParams() }

    init {
        // viewLifecycleOwnerLiveData emits a new owner each time the fragment's view is created,
        // so every recreated view gets its own toolbar listener and state observation.
        fragment.viewLifecycleOwnerLiveData.observe(fragment) { registerLifecycleObserver(it) }
    }

    private fun registerLifecycleObserver(viewLifecycleOwner: LifecycleOwner) {
        viewLifecycleOwner.lifecycle.addObserver(
            object : f_2 {
                override fun onCreate(owner: LifecycleOwner) {
                    binding.value.toolbar.setNavigationOnClickListener { backBehaviour() }
                    // Observing with the view owner limits updates to the view's lifetime, and
                    // LiveData delivers the latest state again to a newly created view.
                    observeState(owner)
                }
            }
        )
    }

    private fun observeState(owner: LifecycleOwner) {
        owner.observeNonNull(viewModel.state) { handleState(it) }
    }

    private fun handleState(resource: Resource<ContentfulMessage>) {
        // Initial and Loading both show the placeholder, and Empty and Error both end in the
        // dialog. The view model starts in Loading, so the shimmer appears before any result.
        when (resource) {
            is Resource.Initial, is Resource.Loading ->
                showContainer()

            is Resource.Success ->
                showContent(resource.value)

            is Resource.Empty, is Resource.Error ->
                showInfoDialog()
        }
    }

    private fun getMessageTypeParams(): a_2 {
        // Wraps the message type in a ParametersHolder that Koin passes on when it creates
        // ContentModalViewModel.
        return b(messageType.value)
    }

    private fun showInfoDialog() {
        // This is a when expression with no else branch, so it must cover every constant. Adding a
        // new Type constant fails compilation here until it is handled.
        val resPositive = when (messageType.value) {
            ContentfulMessage.Type.ORDER_SUMMARY_INFO -> R.string.contentModalErrorDialog_summary_buttonOk
            ContentfulMessage.Type.LEGAL_TEXTS -> R.string.contentModalErrorDialog_customerDeclaration_buttonOk
            ContentfulMessage.Type.CHANGE_ORDER_INFO, ContentfulMessage.Type.UNKNOWN -> R.string.ok
        }
        // Both listeners call backBehaviour, so pressing either button leaves the screen.
        val dialog = DialogDto(
            titleResource = R.string.contentModalErrorDialog_title,
            messageResource = R.string.contentModalErrorDialog_message,
            positiveButtonResource = resPositive,
            listenerPositive = ::onDialogConfirm,
            listenerNegative = ::onDialogDismiss
        )
        // requireContext throws if the fragment is no longer attached when an error state arrives.
        PickerDialogs.showAlertDialog(fragment.requireContext(), dialog)
    }

    private fun onDialogConfirm(dialog: DialogInterface) {
        // currently the behaviour is to always navigate back
        backBehaviour()
    }

    private fun onDialogDismiss(dialog: DialogInterface) {
        // currently the behaviour is to always navigate back
        backBehaviour()
    }

    private fun showContainer() {
        with (binding.value) {
            // The content and the shimmer are shown alternately, and showContent swaps them back.
            contentScroll.visibility = View.GONE
            appBarContent.shimmerView.visibility = View.VISIBLE
        }
    }

    private fun showContent(message: ContentfulMessage) {
        with (binding.value) {
            contentScroll.visibility = View.VISIBLE
            appBarContent.shimmerView.visibility = View.GONE
            toolbar.title = message.title
            // A new Markwon instance is built on every success. It parses message.message and
            // writes it into titleText using the spans from MarkdownStylePlugin.
            e_2.builder(fragment.requireContext())
                .usePlugin(MarkdownStylePlugin(fragment.requireContext()))
                .build()
                .setMarkdown(titleText, message.message)
        }
    }
}
