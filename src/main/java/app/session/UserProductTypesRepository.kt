/*
 * Implements UserProductsService by fetching product types from the API and mapping the response's
 * attributes, together with its id, into the domain UserProductTypes.
 */
package app.session

import app.coreapi.UserProductsService
import app.remote.api.ProductTypesApi
import com.solvevia.banking.api.core.model.UserProductTypes
import io.reactivex.rxjava3.core.Single

internal class UserProductTypesRepository(private val userProductsApiService: ProductTypesApi) :
    UserProductsService {

    override fun getUserProductTypes(): Single<UserProductTypes> {
        return userProductsApiService.getProductTypes()
            .map { it.attributes.toUsersProductTypes(it.id) }
    }
}
