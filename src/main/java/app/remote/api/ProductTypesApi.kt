/*
 * Declares one Retrofit GET that fetches the product types of the user addressed as "me", returned
 * as a single JSON:API model, with Factory.create building the implementation from the given
 * Retrofit.
 */
package app.remote.api

import retrofit2.http.GET
import io.reactivex.rxjava3.core.Single
import com.solvevia.banking.api.base.model.JsonApiModel
import com.solvevia.banking.api.core.internal.model.UserProductTypesResponse

import retrofit2.Retrofit

/**
 * API wrapping endpoints to get information of product types of user
 */
internal interface ProductTypesApi {

    @GET("caa/users/me/product-types")
    fun getProductTypes(): Single<JsonApiModel<UserProductTypesResponse>>

    companion object Factory {
        fun create(retrofit: Retrofit): ProductTypesApi = retrofit.create(ProductTypesApi::class.java)
    }
}
