/*
 * Pushes each customer-details value it receives into the given BehaviorSubject, whose subscribers
 * then see the latest value.
 */
package app.belletia

import com.solvevia.banking.customerdetails.domain.CustomerDetails
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.BehaviorSubject

class CustomerDetailsObserver(private val subject: BehaviorSubject<CustomerDetails>) : Consumer<CustomerDetails> {
    override fun accept(t: CustomerDetails) {
        subject.onNext(t)
    }
}
