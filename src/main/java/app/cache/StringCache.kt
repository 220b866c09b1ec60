package app.cache

import H0.z_2

/**
 * Both the keys and the values are plain strings.
 */
@z_2
class StringCache : EntityCache<String, String>()
