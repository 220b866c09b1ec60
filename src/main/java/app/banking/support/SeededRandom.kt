package app.banking.support

import kotlin.random.Random

/**
 * Generates random numbers from a given seed.
 */
class SeededRandom(seed: Long = System.currentTimeMillis()) {

    /**
     * The same seed gives the same sequence; the default seed is the current time, so runs usually
     * differ.
     */
    private val random = Random(seed)

    /**
     * Generates random numbers between the provided range.
     *
     * @param from limit of the range, inclusive.
     * @param until limit of the range, excluded.
     */
    fun nextDouble(from: Double, until: Double) = random.nextDouble(from, until)

}
