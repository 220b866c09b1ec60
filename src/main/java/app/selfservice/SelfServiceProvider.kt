/*
 * Exposes one SelfServiceService instance to code that needs self-service calls.
 */
package app.selfservice

interface SelfServiceProvider {
    val service: SelfServiceService
}
