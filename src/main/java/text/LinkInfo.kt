/*
 * Groups a link address string with integer start and end positions.
 */
package text

private data class LinkInfo(
    val linkAddress: String,
    val start: Int,
    val end: Int,
)
