/*
 * Tracks the Tap and Pay wallet's tokens and pushes cards into the wallet. Construction registers
 * a data-changed listener and then loads the token list. Each load publishes into a
 * BehaviorSubject: either the mapped app TokenInfo list, or an empty list on failure or
 * cancellation. The per-card stream, the needs-verification list, the token state and token
 * viewing all read that subject and match tokens to cards by the last four PAN digits. Wallet and
 * secure element IDs start empty and are set only after their fetch calls succeed.
 */
package app.googlepay

import android.app.PendingIntent
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.banking.support.formatFullName
import com.solvevia.banking.api.card.model.Card
import com.solvevia.banking.googlepay.model.TokenInfo
import com.solvevia.banking.googlepay.model.TokenState
import com.google.android.gms.tapandpay.TapAndPay
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest
import com.google.android.gms.tapandpay.issuer.TokenInfo as GoogleApiTokenInfo
import com.google.android.gms.tapandpay.issuer.UserAddress
import com.google.android.gms.tapandpay.issuer.ViewTokenRequest
import com.google.android.gms.tasks.Task
import io.reactivex.rxjava3.subjects.BehaviorSubject as a_2

class GooglePayTokenManager(private val context: Context) {

    /**
     * Stays empty until fetchWalletId completes successfully; a failed fetch leaves the previous
     * value.
     */
    var walletId = ""
        private set

    var secureElementId = ""
        private set
    /**
     * Holds the latest token list and replays it to new subscribers; its value is null until the
     * first load finishes.
     */
    private val tokensSubject = a_2.create<List<TokenInfo>>()

    init {
        // The listener re-runs loadTokens whenever wallet data changes, so subscribers receive a
        // fresh list without polling.
        getWalletClient().registerDataChangedListener { loadTokens() }
        loadTokens()
    }

    fun fetchWalletId() {
        getWalletClient().activeWalletId.addOnCompleteListener { task -> onWalletIdResult(task) }
    }

    fun fetchSecureElementId() {
        getWalletClient().stableHardwareId.addOnCompleteListener { task -> onSecureElementIdResult(task) }
    }

    /**
     * Flattens each emitted list into single tokens and keeps those matching the card. Every
     * reload emits the matching token again.
     */
    fun observeCardToken(card: Card) =
        tokensSubject.flatMapIterable(IterableTokenMapper).filter(CardTokenFilter(card))

    /**
     * Null when no list has loaded yet or when no token matches the card.
     */
    fun getTokenState(card: Card) = findTokenForCard(card)?.tokenState

    fun observeTokens() = tokensSubject.map(NeedsVerificationMapper)

    fun viewToken(card: Card) {
        // Without a matching token the call returns silently and opens nothing.
        val tokenId = findTokenForCard(card)?.issuerTokenId ?: return
        val request = ViewTokenRequest.Builder().setTokenServiceProvider(ISSUER_PROVIDER).setIssuerTokenId(tokenId).build()
        // On success the returned PendingIntent is sent; on failure nothing happens.
        getWalletClient().viewToken(request).addOnCompleteListener { task -> sendPendingIntent(task) }
    }

    fun refreshTokens() {
        loadTokens()
    }

    fun pushToWallet(activity: FragmentActivity, opc: String, card: Card) {
        val request = buildPushRequest(opc, card)
        getWalletClient().pushTokenize(activity, request, PUSH_REQUEST_ID)
    }

    private fun buildPushRequest(opc: String, card: Card): PushTokenizeRequest {
        val address = UserAddress.newBuilder()
            .setName(card.holder.person?.formatFullName() ?: "")
            .build()

        return PushTokenizeRequest.Builder()
            .setOpaquePaymentCard(opc.toByteArray())
            .setDisplayName(card.product.displayName)
            .setNetwork(ISSUER_PROVIDER)
            .setTokenServiceProvider(TOKEN_PROVIDER)
            .setLastDigits(card.maskedPan.takeLast(TOKEN_ENDINGS))
            .setUserAddress(address)
            .build()
    }

    // A token belongs to a card when its funding PAN ends in the card's last four digits.
    private fun findTokenForCard(card: Card): TokenInfo? {
        // Returns the first match in list order, so if two tokens share the same last four, the
        // earlier one wins.
        return tokensSubject.value?.firstOrNull { it.fPanLastFour == card.maskedPan.takeLast(TOKEN_ENDINGS) }
    }

    private fun onWalletIdResult(task: Task<String>) {
        if (task.isSuccessful) walletId = task.result as String
    }

    private fun onSecureElementIdResult(task: Task<String>) {
        if (task.isSuccessful) {
            secureElementId = task.result as String
        }
    }

    private fun sendPendingIntent(task: Task<PendingIntent>) {
        if (task.isSuccessful) task.result.send()
    }

    private fun loadTokens() {
        // Completion of this listTokens call publishes the result; cancellation is watched on the
        // separate call below.
        getWalletClient().listTokens()
            .addOnCompleteListener { task -> onTokensLoaded(task) }
        getWalletClient().listTokens()
            .addOnCanceledListener { onTokensLoadFailed() }
    }

    private fun onTokensLoaded(task: Task<List<GoogleApiTokenInfo>>) {
        if (task.isSuccessful) {
            // Each Google token is copied into the app model, and its integer state is converted
            // through TokenState.fromValue.
            val tokens = task.result as List<GoogleApiTokenInfo>
            tokensSubject.onNext(
                tokens.map {
                    TokenInfo(
                        it.issuerTokenId,
                        it.issuerName,
                        it.fpanLastFour,
                        it.dpanLastFour,
                        TokenState.fromValue(it.tokenState),
                        it.portfolioName,
                    )
                }
            )
        } else {
            // A failed load replaces the previous list with an empty one, so observers see no
            // tokens.
            tokensSubject.onNext(emptyList())
        }
    }

    private fun onTokensLoadFailed() {
        tokensSubject.onNext(emptyList())
    }

    /**
     * A client is obtained from the stored context on every call instead of being cached.
     */
    private fun getWalletClient() = TapAndPay.getClient(context)

    companion object {
        private const val TOKEN_PROVIDER = 4
        private const val ISSUER_PROVIDER = 4
        private const val TOKEN_ENDINGS = 4
        private const val PUSH_REQUEST_ID = 0
    }
}
