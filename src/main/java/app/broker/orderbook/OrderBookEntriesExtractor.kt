package app.broker.orderbook

import com.undabot.izzy.models.JsonDocument as ListResponse
import com.solvevia.banking.api.broker.internal.legacyorderbook.model.response.OrderBookEntryResponse
import io.reactivex.rxjava3.functions.Function as o_2
internal object OrderBookEntriesExtractor :
    o_2<ListResponse<List<OrderBookEntryResponse>>, Iterable<OrderBookEntryResponse>> {

    /**
     * The return type is non-null, so consumers of the extracted entries never receive null.
     */
    override fun apply(list: ListResponse<List<OrderBookEntryResponse>>): Iterable<OrderBookEntryResponse> {
        // An empty list is returned as fallback when there is no data
        return list.data ?: emptyList()
    }

}
