/*
 * Contract for starting an SMS code listener that reports codes through a callback.
 */
package app.smsotp.ui

import kotlinx.coroutines.CoroutineScope

interface SmsCodeReceiver {
    fun startSmsListener(
        coroutineScope: CoroutineScope,
        onCodeReceived: (String) -> Unit
    )
}
