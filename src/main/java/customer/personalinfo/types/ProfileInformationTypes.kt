package customer.personalinfo.types

import app.cache.EntityCache
import com.solvevia.banking.api.customer.model.profile.ProfileInformation

/**
 * The session's in-memory store of the customer's profile information, under key 0.
 */
class ProfileInformationTypes : EntityCache<Int, ProfileInformation>()
