package renbetec

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import chargeback.nodes
import chargeback.tap
import com.solvevia.banking.R
import com.solvevia.banking.renbetec.screen.renbetec.DigitalAgentFragment
import orders.awaitLaidOut
import orders.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import profile.click
import profile.profileTab
import renbetec.navigation.DigitalAgentViewModel
import telraria.ChatItem
import transfers.StandInServerTest

/**
 * The digital agent as the signed-in app offers it: the bank grants the customer the native agent,
 * so the profile lists it; with the session of an earlier chat kept, the chat opens on that
 * conversation as the bank kept it, and the answer's postbox action opens the postbox.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class DigitalAgentProfileTest : StandInServerTest() {

    @Test
    fun theProfileReopensTheKeptConversationWhoseActionOpensThePostbox() {
        // The answers stream in on a thread of their own, as in the app.
        val host = signedInHome()
        val earlier = GlobalContext.get().get<DigitalAgentViewModel> { parametersOf("Anna", false) }
        earlier.sendMessage(QUESTION)
        awaitUntil { earlier.uiState.value.items.any { it is ChatItem.ActionItem } }

        val agent = host.requireContext().getString(R.string.profile_menu_renbetec)
        host.profileTab(agent).requireView().click(agent)
        awaitUntil { (host.childFragmentManager.primaryNavigationFragment as? DigitalAgentFragment)?.view != null }

        val chat = host.childFragmentManager.primaryNavigationFragment as DigitalAgentFragment
        runCatching { chat.awaitLaidOut { chat.nodes { it.config.getOrNull(SemanticsProperties.TestTag) == ACTION }.isNotEmpty() } }
        assertTrue("${chat.viewModel.uiState.value}", chat.nodes { it.config.getOrNull(SemanticsProperties.TestTag) == ACTION }.isNotEmpty())
        assertEquals(listOf(QUESTION), chat.viewModel.uiState.value.items.filterIsInstance<ChatItem.QuestionItem>().map { it.question })
        chat.tap(ACTION)
        awaitUntil { host.navController.currentDestination?.id == R.id.postbox }
    }

    private companion object {
        const val QUESTION = "Wo sind meine Kontoauszüge?"
        const val ACTION = "digital_agent_ai_action_button"
    }
}
