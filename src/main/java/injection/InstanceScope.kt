/*
 * Enumerates three instance lifetimes: Singleton, Factory and Scoped, with no extra data.
 */
package injection

enum class InstanceScope {
    Singleton,
    Factory,
    Scoped
}
