/*
 * Forwards help-click tracking events to the digital agent service. The two help keys map to
 * AI_HELP or LEGACY_HELP events, which are sent on the IO scheduler. Send failures are queued to
 * the tracking dispatcher as error events, and every other event is ignored.
 */
package app.valvilia

import app.log.TrackingDispatcher
import app.scheduling.SchedulerProvider
import app.tracking2.TrackingEvent
import app.tracking2.TrackingTool
import com.solvevia.banking.renbetec.model.Event
import com.solvevia.banking.renbetec.model.EventType
import renbetec.DigitalAgentService
import app.analytics2.TrackingEvent as HelpTrackingEvents
import io.reactivex.rxjava3.disposables.Disposable

class HelpEventTracker(
        private val digitalAgentRepository: DigitalAgentService,
        private val schedulerProvider: SchedulerProvider
) : TrackingTool {

    /**
     * Holds the latest send subscription so the next help click can dispose it; it stays null
     * until the first help click.
     */
    private var currentJob: Disposable? = null

    /**
     * A null result marks an event that this tracker does not send.
     */
    private fun TrackingEvent.toEvent(): Event? {
        return when (trackingKey) {
            HelpTrackingEvents.intelligentHelpClicked -> Event(EventType.AI_HELP)
            HelpTrackingEvents.legacyHelpClicked -> Event(EventType.LEGACY_HELP)
            else -> null
        }
    }

    private fun handleError(throwable: Throwable) {
        // The dispatcher's ErrorEvent receives null as its first argument here, with the throwable
        // as its second.
        TrackingDispatcher.enqueue(TrackingDispatcher.ErrorEvent(null, throwable))
    }

    override fun onEvent(event: TrackingEvent) {
        val toEvent = event.toEvent()
        if (toEvent != null) {
            // A new help click cancels the previous send, so only the latest help click can still
            // be in flight; other events leave it running.
            currentJob?.dispose()
            currentJob =
                    digitalAgentRepository.sendEvent(toEvent)
                            .subscribeOn(schedulerProvider.ioScheduler)
                            .subscribe({ }, { handleError(it) })
        }
    }
}
