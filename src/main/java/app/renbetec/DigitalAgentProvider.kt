/*
 * Gives its implementer's users access to the digital agent service.
 */
package app.renbetec

interface DigitalAgentProvider {
    val digitalAgentService: DigitalAgentService
}
