package customer.personalinfo.types

import app.cache.EntityCache
import com.solvevia.banking.api.customer.model.personalinformation.ActivityStatus

/**
 * The session's in-memory store of the customer's activity status, under key 0.
 */
class ActivityStatusTypes : EntityCache<Int, ActivityStatus>()
