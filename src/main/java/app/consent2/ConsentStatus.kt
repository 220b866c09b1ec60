/*
 * Enumerates four consent states, including OPT_SETTINGS_OUT and NOT_REGISTERED.
 */
package app.consent2

enum class ConsentStatus {
    OPT_IN,

    OPT_OUT,

    OPT_SETTINGS_OUT,

    NOT_REGISTERED
}
