/*
 * Enum of three access levels: NO_ACCESS, NOVA and GAIA.
 */
package app.elrono

enum class AccessLevel {
    NO_ACCESS,
    NOVA,
    GAIA,
}
