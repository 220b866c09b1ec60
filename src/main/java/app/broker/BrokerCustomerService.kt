/*
 * Exposes a single fetch of red case checks as an RxJava Single.
 */
package app.broker

import io.reactivex.rxjava3.core.Single as I_2
import com.solvevia.banking.api.broker.model.brokercustomer.RedCaseChecks

interface BrokerCustomerService {
    fun fetchRedCaseChecks(): I_2<RedCaseChecks>
}
