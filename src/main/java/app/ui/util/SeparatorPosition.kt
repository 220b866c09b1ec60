/*
 * Chooses which edge scrollSeparator draws its one-dp line along.
 */
package app.ui.util

enum class SeparatorPosition { TOP, BOTTOM }
