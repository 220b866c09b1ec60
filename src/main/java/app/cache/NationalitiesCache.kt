package app.cache

import H0.z_2
import com.solvevia.banking.api.customer.model.personalinformation.Nationalities

/**
 * Nationalities keyed by an Int, one entry per key.
 */
@z_2
class NationalitiesCache : EntityCache<Int, Nationalities>()
