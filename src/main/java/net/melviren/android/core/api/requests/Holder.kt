/*
 * Declares Holder, an empty singleton object with no members or state.
 */
package net.melviren.android.core.api.requests

object Holder
