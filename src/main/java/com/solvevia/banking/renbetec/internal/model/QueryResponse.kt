/*
 * Models each server event of a streamed answer and turns it into the app-facing stream types.
 * Every QueryResponse implementation holds one QueryResponseData payload, and the attributes class
 * in that payload fixes the event kind. toData copies only the fields the public model needs and
 * drops the rest. The matching ...Data wrappers have the same payload shape but do not implement
 * QueryResponse, so they have no toData.
 */
package com.solvevia.banking.renbetec.internal.model

import com.solvevia.banking.renbetec.model.QueryStreamAction
import com.solvevia.banking.renbetec.model.QueryStreamChunk
import com.solvevia.banking.renbetec.model.QueryStreamHeader
import com.solvevia.banking.renbetec.model.QueryStreamStatus
import com.solvevia.banking.renbetec.model.QueryStreamTrailer
import com.solvevia.banking.renbetec.model.QueryStreamable

/**
 * One event of the streamed answer, as the server sends it ({"data": {type, id, attributes}}).
 */
internal sealed interface QueryResponse {
    /**
     * Each implementation reads only its own attributes. For example, a chunk keeps just delta and
     * drops the payload's id.
     */
    fun toData(): QueryStreamable
}

/**
 * sessionExpiryDate may be null, and toData passes it on unchanged.
 */
internal data class QueryResponseHeaderAttributes(val sessionId: String, val sessionExpiryDate: String?) :
    QueryResponseAttributes

internal data class QueryResponseChunkAttributes(val delta: String) : QueryResponseAttributes

internal data class QueryResponseStatusAttributes(val status: String?) : QueryResponseAttributes

/**
 * Has no fields, so a trailer carries nothing but the payload's id.
 */
internal class QueryResponseTrailerAttributes : QueryResponseAttributes

internal data class QueryResponseActionAction(val type: String?)

internal data class QueryResponseHeaderData(val data: QueryResponseData<QueryResponseHeaderAttributes>)
internal data class QueryResponseChunkData(val data: QueryResponseData<QueryResponseChunkAttributes>)
internal data class QueryResponseStatusData(val data: QueryResponseData<QueryResponseStatusAttributes>)
internal data class QueryResponseTrailerData(val data: QueryResponseData<QueryResponseTrailerAttributes>)
internal data class QueryResponseActionData(val data: QueryResponseData<QueryResponseActionAttributes>)

internal data class QueryResponseHeader(val data: QueryResponseData<QueryResponseHeaderAttributes>) : QueryResponse {
    /**
     * Of the shown events, only the header passes on a session id and its expiry.
     */
    override fun toData() = QueryStreamHeader(data.id, data.attributes.sessionId, data.attributes.sessionExpiryDate)
}

internal data class QueryResponseChunk(val data: QueryResponseData<QueryResponseChunkAttributes>) : QueryResponse {
    override fun toData() = QueryStreamChunk(data.attributes.delta)
}

internal data class QueryResponseStatus(val data: QueryResponseData<QueryResponseStatusAttributes>) : QueryResponse {
    override fun toData() = QueryStreamStatus(data.attributes.status)
}

internal data class QueryResponseTrailer(val data: QueryResponseData<QueryResponseTrailerAttributes>) : QueryResponse {
    override fun toData() = QueryStreamTrailer(data.id)
}

internal data class QueryResponseAction(val data: QueryResponseData<QueryResponseActionAttributes>) : QueryResponse {
    /**
     * The action type is read one level deeper, from attributes.action, and stays nullable in
     * QueryStreamAction.
     */
    override fun toData() = QueryStreamAction(data.attributes.action.type)
}
