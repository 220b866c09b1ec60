/*
 * Hands out the terms consent service to its callers.
 */
package belrivex

interface TermsConsentProvider {
    fun getService(): TermsConsentService
}
