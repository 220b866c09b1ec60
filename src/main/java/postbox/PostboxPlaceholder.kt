/*
 * A singleton PostboxItem with no members of its own.
 */
package postbox

internal object PostboxPlaceholder : PostboxItem
