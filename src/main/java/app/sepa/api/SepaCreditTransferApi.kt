package app.sepa.api

import bo.I_2
import bo.b_2
import com.solvevia.banking.api.base.model.JsonApiModel
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.sepacredittransfer.internal.model.CreateRecurringSepaCreditTransferRequest
import com.solvevia.banking.api.sepacredittransfer.internal.model.CreateScheduledSepaCreditTransferRequest
import com.solvevia.banking.api.sepacredittransfer.internal.model.CreateSingleSepaCreditTransferRequest
import com.solvevia.banking.api.sepacredittransfer.internal.model.PatchVerificationOfPayeeRequest
import com.solvevia.banking.api.sepacredittransfer.internal.model.PatchVerificationOfPayeeResponse
import com.solvevia.banking.api.sepacredittransfer.internal.model.RecurringSepaCreditTransferPostResponse
import com.solvevia.banking.api.sepacredittransfer.internal.model.RecurringSepaCreditTransferResponse
import com.solvevia.banking.api.sepacredittransfer.internal.model.ScheduledSepaCreditTransferPostResponse
import com.solvevia.banking.api.sepacredittransfer.internal.model.ScheduledSepaCreditTransferResponse
import com.solvevia.banking.api.sepacredittransfer.internal.model.SepaCreditTransferResponse
import com.solvevia.banking.api.sepacredittransfer.internal.model.SingleSepaCreditTransferPostResponse
import retrofit2.Retrofit

/**
 * Each function maps one endpoint, given as a path relative to the Retrofit base URL. The transfer
 * kinds are single, scheduled and recurring. Every call takes an optional Accept-Language value
 * that defaults to null, so callers may leave it out.
 */
interface SepaCreditTransferApi {

    @By.f_2("recurring-sepa-credit-transfers")
    fun getRecurringSepaCreditTransfers(
        @By.t_2("accountId") accountId: String,
        @By.i_2("Accept-Language") languageHeader: String? = null,
    ): I_2<List<JsonApiModel<RecurringSepaCreditTransferResponse>>>

    @By.f_2("scheduled-sepa-credit-transfers")
    fun getScheduledSepaCreditTransfers(
        @By.t_2("accountId") accountId: String,
        @By.i_2("Accept-Language") languageHeader: String? = null,
    ): I_2<List<JsonApiModel<ScheduledSepaCreditTransferResponse>>>

    /**
     * Sends a JSON:API request body for the verification-of-payee step of an existing transfer.
     * Unlike the deletes, it takes no accountId.
     */
    @By.n_2("sepa-credit-transfers/{creditTransferId}/vop-acceptance")
    @By.k_2("Content-Type: application/vnd.api+json")
    fun patchVerificationOfPayee(
        @By.s_2("creditTransferId") creditTransferId: String,
        @By.a_2 patchVerificationOfPayeeRequest: JsonApiRequestModel<PatchVerificationOfPayeeRequest>,
        @By.i_2("Accept-Language") languageHeader: String? = null,
    ): I_2<JsonApiModel<PatchVerificationOfPayeeResponse>>

    /**
     * Deleting needs both the transfer id in the path and the owning accountId. The result is b_2
     * instead of an I_2-wrapped model.
     */
    @By.b_2("scheduled-sepa-credit-transfers/{creditTransferId}")
    @By.k_2("Content-Type: application/vnd.api+json")
    fun deleteScheduledSepaCreditTransfer(
        @By.s_2("creditTransferId") creditTransferId: String,
        @By.t_2("accountId") accountId: String,
        @By.i_2("Accept-Language") languageHeader: String? = null,
    ): b_2

    /**
     * The single, scheduled and recurring creates each take their own request model. They return a
     * kind-specific post response.
     */
    @By.o_2("sepa-credit-transfers")
    @By.k_2("Content-Type: application/vnd.api+json")
    fun createSingleSepaCreditTransfer(
        @By.a_2 createPaymentRequest: JsonApiRequestModel<CreateSingleSepaCreditTransferRequest>,
        @By.i_2("Accept-Language") languageHeader: String? = null,
    ): I_2<JsonApiModel<SingleSepaCreditTransferPostResponse>>

    @By.f_2("sepa-credit-transfers/{creditTransferId}")
    fun getSepaCreditTransfer(
        @By.s_2("creditTransferId") creditTransferId: String,
        @By.i_2("Accept-Language") languageHeader: String? = null,
    ): I_2<JsonApiModel<SepaCreditTransferResponse>>

    @By.o_2("recurring-sepa-credit-transfers")
    @By.k_2("Content-Type: application/vnd.api+json")
    fun createRecurringSepaCreditTransfer(
        @By.a_2 createPaymentRequest: JsonApiRequestModel<CreateRecurringSepaCreditTransferRequest>,
        @By.i_2("Accept-Language") languageHeader: String? = null,
    ): I_2<JsonApiModel<RecurringSepaCreditTransferPostResponse>>

    @By.b_2("recurring-sepa-credit-transfers/{creditTransferId}")
    @By.k_2("Content-Type: application/vnd.api+json")
    fun deleteRecurringSepaCreditTransfer(
        @By.s_2("creditTransferId") creditTransferId: String,
        @By.t_2("accountId") accountId: String,
        @By.i_2("Accept-Language") languageHeader: String? = null,
    ): b_2

    @By.o_2("scheduled-sepa-credit-transfers")
    @By.k_2("Content-Type: application/vnd.api+json")
    fun createScheduledSepaCreditTransfer(
        @By.a_2 createPaymentRequest: JsonApiRequestModel<CreateScheduledSepaCreditTransferRequest>,
        @By.i_2("Accept-Language") languageHeader: String? = null,
    ): I_2<JsonApiModel<ScheduledSepaCreditTransferPostResponse>>

    companion object {
        // Retrofit builds the implementation from the annotations above, so every function here
        // must carry them.
        fun create(retrofit: Retrofit): SepaCreditTransferApi =
            retrofit.create(SepaCreditTransferApi::class.java)
    }
}
