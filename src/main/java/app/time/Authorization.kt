package app.time

import com.solvevia.banking.api.core.model.CoreToken

import ut.G

/**
 * Only the presence of an "Authorization" entry is checked, not its value.
 */
fun G.isAuthorized(): Boolean {
    return g().c("Authorization") != null
}

fun G.withAuthorization(token: CoreToken?): G {
    // A null token returns this unchanged; otherwise the header is tokenType, a space, then
    // accessToken.
    return token?.let { j().p("Authorization").a("Authorization", token.tokenType + " " + it.accessToken).b() } ?: this
}
