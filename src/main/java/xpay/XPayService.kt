/*
 * Declares reactive calls for card wallet enrollment: creating and deleting an enrollment, adding
 * a payment card to it, and listing or deleting a card's Visa tokens. Single calls emit one
 * result; Completable calls signal only completion or error.
 */
package xpay

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import com.solvevia.banking.api.xpay.model.Enrollment
import com.solvevia.banking.api.xpay.model.PaymentCard
import com.solvevia.banking.api.xpay.model.VisaToken
import com.solvevia.banking.api.xpay.model.WalletProvider

interface XPayService {

    fun createEnrollment(
        cardId: String,
        walletProvider: WalletProvider = WalletProvider.GOOGLE_PAY,
    ): Single<Enrollment>

    fun addPaymentCard(
        enrollmentId: String,
        name: String,
        countryCode: String,
        clientWalletAccountId: String,
        clientAppId: String,
        clientDeviceId: String,
    ): Single<PaymentCard>

    fun deleteEnrollment(enrollmentId: String): Completable

    fun getVisaTokens(cardId: String): Single<List<VisaToken>>

    fun deleteToken(enrollmentId: String, tokenIdentifier: String): Completable

}
