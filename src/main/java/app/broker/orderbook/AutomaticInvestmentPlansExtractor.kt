package app.broker.orderbook

import com.undabot.izzy.models.JsonDocument as ListResponse
import com.solvevia.banking.api.broker.internal.legacyorderbook.model.response.AutomaticInvestmentPlanResponse
import io.reactivex.rxjava3.functions.Function as o_2
internal object AutomaticInvestmentPlansExtractor :
    o_2<ListResponse<List<AutomaticInvestmentPlanResponse>>, Iterable<AutomaticInvestmentPlanResponse>> {

    /**
     * ListResponse.data may be null, but this method never returns null, so later steps need no
     * null check.
     */
    override fun apply(list: ListResponse<List<AutomaticInvestmentPlanResponse>>): Iterable<AutomaticInvestmentPlanResponse> {
        // An empty list is returned as fallback when there is no data
        return list.data ?: emptyList()
    }

}
