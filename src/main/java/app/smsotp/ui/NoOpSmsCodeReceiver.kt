/*
 * A SmsCodeReceiver whose listener does nothing and never calls the callback.
 */
package app.smsotp.ui

import kotlinx.coroutines.CoroutineScope

class NoOpSmsCodeReceiver : SmsCodeReceiver {
    override fun startSmsListener(
        coroutineScope: CoroutineScope,
        onCodeReceived: (String) -> Unit
    ) = Unit
}
