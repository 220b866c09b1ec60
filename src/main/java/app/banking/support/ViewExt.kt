package app.banking.support

import android.view.View
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal fun View.copyOnLongClick(value: String) = setOnLongClickListener {
    context.copyToClipboard(value)
    // Returning true consumes the long click.
    true
}

/**
 * Extension function for [View] which executes [block] after a specified [delayMillis] within the view's lifecycle.
 * @param delayMillis Time delay in milliseconds.
 * @param dispatcher scoped dispatcher. By default, this is executed in [Dispatchers.Default]
 * @param block Any function that will be executed.
 */
fun View.postDelayWithLifeCycle(delayMillis: Long, dispatcher: CoroutineDispatcher = Dispatchers.Default, block: () -> Unit) {
    // Without a lifecycle owner the block never runs, and it is skipped if the scope is cancelled
    // before the delay ends. On the default dispatcher the block runs off the main thread.
    val lifecycleOwner = findViewTreeLifecycleOwner()
    lifecycleOwner?.lifecycle?.coroutineScope?.launch(dispatcher) {
        delay(delayMillis)
        block()
    }
}
