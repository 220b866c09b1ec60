package customer.personalinfo.types

import app.cache.EntityCache
import com.solvevia.banking.api.customer.model.personalinformation.Employment

/**
 * The session's in-memory store of the customer's employment, under key 0.
 */
class EmploymentTypes : EntityCache<Int, Employment>()
