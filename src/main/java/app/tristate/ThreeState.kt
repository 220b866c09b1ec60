/*
 * Models a toggle that can be on, off, or indeterminate.
 */
package app.tristate

enum class ThreeState { On, Off, Indeterminate }
