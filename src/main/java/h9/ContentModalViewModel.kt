/*
 * Starts loading the message of one type as soon as it is constructed and exposes the result as
 * read-only LiveData. Both values and failures become Resource objects, so observers receive
 * Success, Empty or Error rather than an exception. The subscription is handed to
 * DisposableViewModel.
 */
package h9

import app.log.TrackingDispatcher
import app.base.DisposableViewModel
import app.base.Resource
import app.base.toErrorResource
import app.base.toResource
import app.banking.support.asLiveData
import app.scheduling.SchedulerProvider
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import com.solvevia.banking.broker.data.model.ContentfulMessage
import app.broker.orders.ContentfulMessageProvider

class ContentModalViewModel(
    messageType: ContentfulMessage.Type,
    getMessageUseCase: ContentfulMessageProvider,
    schedulerProvider: SchedulerProvider
) : DisposableViewModel() {

    /**
     * Starts as Loading so that observers show the placeholder until a result arrives.
     */
    private val mutableState = MutableLiveData<Resource<ContentfulMessage>>(Resource.Loading)
    val state: LiveData<Resource<ContentfulMessage>> = mutableState.asLiveData()

    init {
        // Upstream errors are tracked and then replaced by an error Resource. Work is subscribed
        // on the io scheduler with no observeOn, so values are posted with postValue.
        getMessageUseCase.getMessagesByType(messageType)
            .map { it.toResource() }
            .doOnError { TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, it)) }
            .onErrorReturn { it.toErrorResource() }
            .subscribeOn(schedulerProvider.ioScheduler)
            .subscribe(
                { mutableState.postValue(it) },
                { TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, it)) }
            )
            .let { addDisposable(it) }
    }

}
