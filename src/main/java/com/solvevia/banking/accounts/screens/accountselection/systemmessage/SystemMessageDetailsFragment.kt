/*
 * Shows one system message from the navigation arguments: the message title goes in the toolbar,
 * the modal title goes in a text view, and the modal text is rendered as markdown with image
 * support. The primary button appears only when the message has button text, and the secondary
 * button is always hidden. Tapping the primary button opens the message URL only for URL or MODAL
 * action types. An SSO link opens in the in-app web view, and any other link goes to the external
 * link launcher.
 */
package com.solvevia.banking.accounts.screens.accountselection.systemmessage

import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs

import com.solvevia.banking.base.messages.domain.MessageActionType
import com.solvevia.banking.base.messages.domain.MessageBehaviour
import com.solvevia.banking.base.ui.BaseFragment
import app.banking.support.viewBinding
import com.solvevia.banking.base.web.webview.model.WebSsoMethod

import databinding.SystemMessageDetailsFragmentBinding

import imageloading.ImageLoadingHandler

import io.noties.markwon.image.ImagesPlugin

import links.ExternalLinkLauncher

import markdown.MarkdownRenderer

import messageargs.SystemMessageDetailsArgs

import org.koin.android.ext.android.inject

import uiresources.UiResources

/**
 * A fragment holding the details of a system message.
 */
class SystemMessageDetailsFragment : BaseFragment(UiResources.systemMessageDetailsFragment) {
    private val messageArgs by navArgs<SystemMessageDetailsArgs>()
    private val binding by viewBinding(SystemMessageDetailsFragmentBinding::bind)
    private val linkLauncher by inject<ExternalLinkLauncher>()

    override fun getToolbar(): Toolbar = binding.toolbar

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getToolbar().title = messageArgs.message.title
        val behaviour = messageArgs.message.messageBehaviour

        showModalContent(behaviour.modalTitle, behaviour.modalText)
        // The button is hidden when its text is null or empty, but the text is still assigned
        // either way.
        binding.primaryButton.isVisible = behaviour.modalButtonText.isNullOrEmpty().not()
        binding.primaryButton.text = behaviour.modalButtonText

        binding.primaryButton.setOnClickListener { onPrimaryAction() }
        binding.secondaryButton.isVisible = false // Not used at the moment
    }

    private fun onPrimaryAction() {
        val behaviour = messageArgs.message.messageBehaviour

        // Any other action type, or a missing url, leaves a tap on the button with no effect.
        when (behaviour.messageType) {
            MessageActionType.URL,
            MessageActionType.MODAL -> {
                behaviour.url?.let { openLink(behaviour) }
            }
            else -> Unit // do nothing
        }
    }

    /**
     * Returns the value of let, so a null url gives null and nothing is opened; the url is checked
     * here again even though the caller has already checked it.
     */
    private fun openLink(behaviour: MessageBehaviour) = behaviour.url?.let { link ->
        if (behaviour.isSsoLink) {
            safeNavigate(SystemMessageDetailsFragmentDirections.actionToWebView(link, WebSsoMethod.Legacy))
        } else {
            // The link string is parsed as it stands, and no validation is done before it is
            // launched.
            linkLauncher.launch(requireContext(), Uri.parse(link))
        }
    }

    /**
     * The title is set even when it is null. When the text is null the message view is left
     * unchanged, because nothing is rendered.
     */
    private fun showModalContent(title: String?, text: String?) {
        binding.titleText.text = title
        text?.let {
            // A new renderer is built on every call, and the images plugin is set up with an
            // ImageLoadingHandler so that images in the markdown can be loaded.
            val markwon = MarkdownRenderer.builder(requireContext())
                .usePlugin(
                    ImagesPlugin
                        .create { plugin: ImagesPlugin -> plugin.l(ImageLoadingHandler.create()) }
                )
                .build()

            markwon.setMarkdown(binding.messageText, text)
        }
    }
}
