/*
 * Retrofit description of the document storage endpoints, covering messages, document metadata
 * lists and PDF downloads. Responses are RxJava Singles holding JSON:API models with
 * relationships, or raw bodies for PDFs. Paths are relative to the Retrofit base URL except the
 * one taking a full URL.
 */
package app.documents2

import com.solvevia.banking.api.base.model.JsonApiRelationshipModel
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.documentstorage.internal.model.DocumentResponse
import com.solvevia.banking.api.documentstorage.internal.model.MessagePatchRequestData
import com.solvevia.banking.api.documentstorage.internal.model.MessageRelationshipsData
import com.solvevia.banking.api.documentstorage.internal.model.MessageResponse
import com.solvevia.banking.api.documentstorage.internal.model.RelationshipsData
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

internal interface DocumentApi {

    @GET("messages")
    fun fetchMessages(): Single<List<JsonApiRelationshipModel<MessageResponse, MessageRelationshipsData>>>

    @GET("documents/{id}")
    fun getDocument(@Path("id") id: String): Single<JsonApiRelationshipModel<DocumentResponse, RelationshipsData>>

    /**
     * Retrofit leaves out any query parameter passed as null, so each filter, the sort and the
     * page limit are optional; the brackets in the names are URL-encoded.
     */
    @GET("documents")
    fun listDocuments(
        @Query("filter[documentType.name]") documentTypeFilter: String?,
        @Query("filter[metadata.cardId]") cardId: String?,
        @Query("filter[metadata.persNr]") persNr: String?,
        @Query("sort") sort: String?,
        @Query("page[limit]") pageLimit: Int?
    ): Single<List<JsonApiRelationshipModel<DocumentResponse, RelationshipsData>>>

    /**
     * Same path as getDocument, but the Accept header asks for the PDF, so the body is returned
     * unparsed as bytes.
     */
    @GET("documents/{id}")
    @Headers("Accept: application/pdf")
    fun downloadDocumentPdf(@Path("id") id: String): Single<ResponseBody>

    @GET
    @Headers("Accept: application/pdf")
    fun downloadPdf(
        @Url pdfUrl: String,
        @HeaderMap headers: Map<String, String>
    ): Single<ResponseBody>

    /**
     * Sends the JSON:API media type that the PATCH body is expected to use, and the server's
     * updated message comes back.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @PATCH("messages/{id}")
    fun patchMessage(
        @Path("id") id: String,
        @Body body: JsonApiRequestModel<MessagePatchRequestData>
    ): Single<JsonApiRelationshipModel<MessageResponse, MessageRelationshipsData>>

    companion object Factory {
        // The returned instance uses the given Retrofit's base URL, converters and Rx call
        // adapter.
        fun create(retrofit: Retrofit): DocumentApi = retrofit.create(DocumentApi::class.java)
    }
}
