/*
 * Drives a chat screen with a digital agent: one MutableStateFlow holds the whole screen state,
 * and one-shot effects such as errors and link handling go out through a SingleLiveEvent. Typed
 * text flows through inputText into two collectors, one mirroring it into state and one fetching
 * debounced suggestions. Sending a question appends a question item and an empty pending answer,
 * then streams the reply, and each stream event rewrites the newest answer in place. Every item's
 * index field is used as its list position, so currentIndex has to stay at items.size - 1 whenever
 * items are added.
 */
package renbetec.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.banking.support.asLiveData
import app.banking.support.defaultString
import app.banking.support.isExternalUrl
import app.base.DisposableViewModel
import app.renbetec.R
import app.product.SessionTokenStore
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import app.text3.Text
import com.solvevia.banking.base.util.error.AppException
import com.solvevia.banking.renbetec.model.ConversationsData
import com.solvevia.banking.renbetec.model.QueryStreamAction
import com.solvevia.banking.renbetec.model.QueryStreamChunk
import com.solvevia.banking.renbetec.model.QueryStreamHeader
import com.solvevia.banking.renbetec.model.QueryStreamStatus
import com.solvevia.banking.renbetec.model.QueryStreamTrailer
import com.solvevia.banking.renbetec.model.QueryStreamable
import com.solvevia.banking.renbetec.model.SuggestionsData
import renbetec.DigitalAgentService
import telraria.ChatItem
import app.elrono.DigitalAgentAction
import app.elrono.DigitalAgentEffect
import app.elrono.DigitalAgentState
import app.elrono.FeedbackStatus
import app.elrono.MessageType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.NetworkAddress

/**
 * initialConversationLoading decides whether init restores a stored conversation or starts
 * straight on the greeting.
 */
internal class DigitalAgentViewModel(
    private val repository: DigitalAgentService,
    private val sessionSavingUseCase: SessionTokenStore,
    private val schedulerProvider: SchedulerProvider,
    private val userName: String,
    private val initialConversationLoading: Boolean
) : DisposableViewModel() {

    /**
     * Every change goes through update, which applies its transform atomically, so callbacks
     * arriving on the io scheduler can write state alongside direct calls.
     */
    private val mutableState = MutableStateFlow(DigitalAgentState.INITIAL_STATE)
    val uiState: StateFlow<DigitalAgentState> = mutableState.asStateFlow()

    private val events = SingleLiveEvent<DigitalAgentEffect>()
    val eventLiveData: LiveData<DigitalAgentEffect> = events.asLiveData()

    /**
     * Holds the text as typed and feeds the collectors in startInputCollectors; as a StateFlow it
     * does not re-emit a value equal to the current one.
     */
    private val inputText = MutableStateFlow(String.defaultString())

    init {
        startInputCollectors()
        mutableState.update {
            it.copy(
                userName = userName,
                conversationLoading = initialConversationLoading,
                greetingVisible = !initialConversationLoading
            )
        }
        // While loading, the greeting stays hidden; each path of loadConversation later sets
        // conversationLoading back to false.
        if (initialConversationLoading) {
            loadConversation()
        }
    }

    /**
     * Newest answer item in items; last() throws NoSuchElementException when there is none, so
     * callers rely on sendMessage having added a pending answer first.
     */
    private fun lastAiMessage() = mutableState.value.items.filterIsInstance<ChatItem.AnswerItem>().last()

    private fun startInputCollectors() {
        viewModelScope.launch {
            // Runs for each new text value: the text is copied into state at once, so deleting
            // 'abc' back to 'ab' immediately clears any shown suggestions.
            inputText.collect { query ->
                mutableState.update { it.copy(inputText = query) }
                // Too short to query: clear any suggestions shown so far
                if (query.length < CHARACTER_QUERIES_LIMIT) {
                    // The greeting comes back only if the chat has no items.
                    mutableState.update { state ->
                        state.copy(
                            suggestions = emptyList(),
                            suggestionsVisible = false,
                            greetingVisible = state.items.isEmpty()
                        )
                    }
                }
            }
        }
        viewModelScope.launch {
            // Fetches only after the text has been stable for 750 ms and has at least three
            // characters. Because the filter runs before distinctUntilChanged, stable values
            // 'abc', then 'ab', then 'abc' again fetch only once, since 'ab' never passes the
            // filter.
            inputText.debounce(SUGGESTIONS_DELAY_MS).filter { it.length >= CHARACTER_QUERIES_LIMIT }
                .distinctUntilChanged().collect(::fetchSuggestions)
        }
    }

    private fun loadConversation() {
        // validSessionId may be null or empty; in that case the stored session is cleared and
        // loading ends without a request.
        val sessionId = sessionSavingUseCase.validSessionId
        if (sessionId.isNullOrEmpty()) {
            sessionSavingUseCase.clearSession(String.defaultString())
            mutableState.update { it.copy(conversationLoading = false, greetingVisible = it.items.isEmpty()) }
        } else {
            // Runs on the io scheduler: on success the fetched messages replace items, and on
            // failure loading ends and an error effect is posted.
            repository.fetchConversations(sessionId).subscribeOn(schedulerProvider.ioScheduler).subscribe(
                { applyConversations(it) },
                ::handleLoadError
            ).also { addDisposable(it) }
        }
    }

    private fun handleLoadError(throwable: Throwable) {
        mutableState.update { it.copy(conversationLoading = false, greetingVisible = it.items.isEmpty()) }
        emitError(throwable)
    }

    private fun applyConversations(data: ConversationsData) {
        // Messages with no content or an unknown type are dropped first, so indices match list
        // positions.
        val items = data.messages.filter { message ->
            when (MessageType.fromType(message.type)) {
                // For example, user 'hi', an AI reply with null content, an action, and user 'ok'
                // keep three messages with indices 0, 1, 2, so the null branches of the second
                // mapping never fire.
                MessageType.USER_MESSAGE, MessageType.AI_MESSAGE -> message.content != null
                MessageType.AI_ACTION -> true
                null -> false
            }
        }.mapIndexed { index, message ->
            when (MessageType.fromType(message.type)) {
                MessageType.USER_MESSAGE -> message.content?.let { ChatItem.QuestionItem(it, index) }
                MessageType.AI_MESSAGE -> message.content?.let {
                    ChatItem.AnswerItem(
                        answer = it,
                        isLoading = false,
                        responseId = message.messageId,
                        feedbackStatus = FeedbackStatus.fromValue(message.feedback?.vote),
                        index = index
                    )
                }
                // message.action may be null, and then a null type is passed to
                // DigitalAgentAction.fromType as is.
                MessageType.AI_ACTION -> ChatItem.ActionItem(DigitalAgentAction.fromType(message.action?.type), index)
                null -> null
            }
        }.filterNotNull()
        // currentIndex becomes the last position, or -1 for an empty list, so the next appended
        // item gets index items.size; suggestions are marked visible only when there is no
        // history.
        mutableState.update {
            it.copy(
                conversationLoading = false,
                currentIndex = items.size - 1,
                items = items,
                suggestionsVisible = items.isEmpty(),
                greetingVisible = items.isEmpty()
            )
        }
    }

    private fun fetchSuggestions(query: String) {
        // Results replace suggestions without being checked against the current text; errors post
        // an error effect.
        repository.fetchSuggestions(query).subscribeOn(schedulerProvider.ioScheduler).subscribe(
            { applySuggestions(it) },
            { emitError(it) }
        ).also { addDisposable(it) }
    }

    private fun applySuggestions(data: SuggestionsData) {
        // Keeps at most three suggestions, so five returned shows the first three. Visibility uses
        // the full list, and the greeting shows only when both that list and the chat are empty.
        mutableState.update {
            it.copy(
                suggestions = data.suggestions.take(MAX_SUGGESTIONS),
                suggestionsVisible = data.suggestions.isNotEmpty(),
                greetingVisible = data.suggestions.isEmpty() && it.items.isEmpty()
            )
        }
    }

    /**
     * Reads sessionId, while requests in this class use validSessionId.
     */
    fun getSessionId(): String? = sessionSavingUseCase.sessionId

    fun submitFeedback(index: Int, feedbackStatus: FeedbackStatus) {
        // Looks the answer up by its index field, then writes it back at that list position; an
        // unknown index returns with no request and no change.
        val item = mutableState.value.items.filterIsInstance<ChatItem.AnswerItem>().find { it.index == index } ?: return
        // The feedback request is not awaited: the state below changes right away, whatever the
        // request's outcome.
        repository.sendFeedback(item.responseId, feedbackStatus.value).subscribeOn(schedulerProvider.ioScheduler)
            .subscribe()
            .also { addDisposable(it) }
        mutableState.update { state ->
            val updatedItems = state.items.toMutableList()
            updatedItems[index] = item.copy(feedbackStatus = feedbackStatus)
            state.copy(items = updatedItems.toList())
        }
    }

    fun updateInputText(newInputText: String) {
        inputText.value = newInputText
    }

    /**
     * Links that isExternalUrl flags get a warning effect carrying the title resource; all others
     * open directly.
     */
    fun onLinkClicked(link: String) {
        events.send(
            if (link.isExternalUrl()) DigitalAgentEffect.ShowExternalLinkWarning(R.string.external_link_warning_title, link)
            else DigitalAgentEffect.OpenInternalLink(link)
        )
    }

    fun startNewConversation() {
        // currentIndex -1 gives the next added item index 0; the suggestion list itself is kept
        // and only hidden, and the menu state is left as is.
        mutableState.update {
            it.copy(
                inputText = String.defaultString(),
                currentIndex = -1,
                items = emptyList(),
                suggestionsVisible = false,
                greetingVisible = true,
                userName = userName,
                maxQueriesReached = false
            )
        }
        // Also clears the stored session, the same call loadConversation makes when no valid id
        // exists.
        sessionSavingUseCase.clearSession(String.defaultString())
    }

    private fun emitError(throwable: Throwable) = events.post(DigitalAgentEffect.ShowError(throwable))

    fun onSuggestionClicked(index: Int) {
        // An index outside the suggestion list is ignored.
        val suggestion = mutableState.value.suggestions.getOrNull(index) ?: return
        sendMessage(suggestion)
    }

    fun toggleVisibility() {
        mutableState.update { state -> state.copy(menuItemsVisible = !state.menuItemsVisible) }
    }

    /**
     * Defaults to the current input; blank or whitespace-only text sends nothing and leaves the
     * input untouched.
     */
    fun sendMessage(message: String = mutableState.value.inputText) {
        if (message.isBlank()) return
        // Input and suggestions are cleared before the address check, so they stay cleared even
        // when that check fails and nothing is sent.
        mutableState.update {
            it.copy(inputText = String.defaultString(), suggestionsVisible = false, greetingVisible = false)
        }
        // A null from localHostAddress sends the no-connection error and returns before any item
        // is added.
        val sessionToken = NetworkAddress.localHostAddress() ?: run {
            events.send(
                DigitalAgentEffect.ShowError(
                    AppException(String.defaultString(), Text.Res(R.string.dynamic_content_no_internet_connection_snapshot))
                )
            )
            return
        }
        mutableState.update {
            val nextIndex = it.currentIndex + 1
            val updatedList = it.items + ChatItem.QuestionItem(message, nextIndex)
            val userQuestions = it.items.filterIsInstance<ChatItem.QuestionItem>()
            // Counts the questions already present plus this one: with nine existing questions, 9
            // + 1 >= 10 sets maxQueriesReached.
            val maxQueriesReached = userQuestions.size + 1 >= MAX_CHARACTER_QUERIES
            it.copy(currentIndex = nextIndex, items = updatedList, maxQueriesReached = maxQueriesReached)
        }
        // Takes index nextIndex + 1, so in a fresh chat the question is 0 and the pending answer
        // 1.
        addPendingAiMessage()
        // The subscription starts after the question and the pending answer are added to items.
        repository.streamQuery(sessionToken, message, sessionSavingUseCase.validSessionId, null, null)
            .subscribeOn(schedulerProvider.ioScheduler).subscribe(
                ::handleStreamEvent,
                ::handleQueryError
            ).also { addDisposable(it) }
    }

    /**
     * Empties the pending answer's text, discarding any chunks already shown, and clears its
     * loading flag.
     */
    private fun handleQueryError(throwable: Throwable) {
        updateLastAiMessage(answer = String.defaultString(), isLoading = false)
        emitError(throwable)
    }

    /**
     * Every event except QueryStreamStatus changes state; answer updates target the newest answer
     * item, which sendMessage added before subscribing.
     */
    private fun handleStreamEvent(response: QueryStreamable) {
        when (response) {
            is QueryStreamHeader -> {
                // Stores the session given in the header and tags the pending answer with
                // responseId, which submitFeedback later sends.
                sessionSavingUseCase.saveSession(response.sessionId, response.sessionExpiryDate)
                updateLastAiMessage(responseId = response.responseId)
            }

            is QueryStreamChunk -> {
                // Appends each delta to the text already in state, so 'Hel' plus 'lo' gives
                // 'Hello'; the first chunk also clears loading.
                val answer = lastAiMessage().answer + response.delta
                updateLastAiMessage(answer = answer, isLoading = false, animateAnswer = true)
            }

            is QueryStreamTrailer -> {
                // Clears loading even when no chunk arrived, leaving the answer with whatever text
                // it has.
                updateLastAiMessage(isLoading = false)
            }

            is QueryStreamAction -> {
                // The action item goes after the current last item and advances currentIndex;
                // later chunks still reach the pending answer, because lastAiMessage looks only at
                // answer items.
                val chatItem =
                    ChatItem.ActionItem(DigitalAgentAction.fromType(response.actionType), mutableState.value.currentIndex + 1)
                mutableState.update {
                    it.copy(currentIndex = it.currentIndex + 1, items = it.items + chatItem)
                }
            }

            is QueryStreamStatus -> Unit
        }
    }

    /**
     * Appends an answer item with no text yet at the next index, loading by default, for stream
     * events to fill in.
     */
    private fun addPendingAiMessage(isLoading: Boolean = true): ChatItem.AnswerItem {
        val nextIndex = mutableState.value.currentIndex + 1
        val lastPendingChatItem = ChatItem.AnswerItem(
            answer = String.defaultString(),
            isLoading = isLoading,
            responseId = String.defaultString(),
            feedbackStatus = FeedbackStatus.NONE,
            index = nextIndex
        )
        mutableState.update { it.copy(currentIndex = nextIndex, items = it.items + lastPendingChatItem) }
        return lastPendingChatItem
    }

    /**
     * Only closes the menu; chat, input and suggestions are untouched.
     */
    fun resetState() {
        mutableState.update { it.copy(menuItemsVisible = false) }
    }

    // Replaces the latest answer item; null arguments keep its current values
    private fun updateLastAiMessage(
        answer: String? = null,
        isLoading: Boolean? = null,
        responseId: String? = null,
        animateAnswer: Boolean? = null
    ) {
        // Read before update, and its index field is used directly as the list position to
        // overwrite.
        val pending = lastAiMessage()
        mutableState.update { state ->
            val updatedList = state.items.toMutableList()
            updatedList[pending.index] = pending.copy(
                answer = answer ?: pending.answer,
                responseId = responseId ?: pending.responseId,
                isLoading = isLoading ?: pending.isLoading,
                animateAnswer = animateAnswer ?: pending.animateAnswer
            )
            state.copy(items = updatedList.toList())
        }
    }

    companion object {

        /**
         * Cap on questions per conversation; reaching it sets maxQueriesReached in sendMessage.
         */
        private const val MAX_CHARACTER_QUERIES = 10
        /**
         * Minimum text length before suggestions are fetched or kept.
         */
        private const val CHARACTER_QUERIES_LIMIT = 3
        private const val MAX_SUGGESTIONS = 3
        private const val SUGGESTIONS_DELAY_MS = 750L
    }
}
