package app.coreapi

import com.solvevia.banking.api.core.model.UserProductTypes
import io.reactivex.rxjava3.core.Single

/**
 * Which kinds of product the signed-in user has.
 */
interface UserProductsService {
    fun getUserProductTypes(): Single<UserProductTypes>
}
