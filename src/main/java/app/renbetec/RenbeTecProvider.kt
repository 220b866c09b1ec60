package app.renbetec

/**
 * Exposes the RenbeTecService that RenbeTecFactory.create selected.
 */
interface RenbeTecProvider {
    val renbeTecService: RenbeTecService
}
