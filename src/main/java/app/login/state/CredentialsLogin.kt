package app.login.state

/**
 * What a login screen reports to its host: the login outcomes (login.state.LoginState) and the
 * user's login events (login2.LoginEvent).
 */
interface CredentialsLogin
