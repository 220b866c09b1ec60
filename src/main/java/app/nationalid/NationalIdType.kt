/*
 * The two ID kinds a user can select: passport or tax ID.
 */
package app.nationalid

enum class NationalIdType { PASSPORT, TAX_ID }
