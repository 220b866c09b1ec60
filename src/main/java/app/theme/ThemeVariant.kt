/*
 * Declares the sealed set of theme variants, whose only member is Nova.
 */
package app.theme

sealed interface ThemeVariant {
    data object Nova : ThemeVariant
}
