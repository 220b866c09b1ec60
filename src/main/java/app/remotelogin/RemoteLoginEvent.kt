/*
 * Lists the four outcomes a remote login or transaction result can produce as events.
 */
package app.remotelogin

sealed class RemoteLoginEvent {
    data object UserLoginCancellation : RemoteLoginEvent()
    data object RemoteLoginCancellation : RemoteLoginEvent()
    data object TransactionFinish : RemoteLoginEvent()
    data object UserBlocked : RemoteLoginEvent()
}
