package texts

import java.io.Serializable

/**
 * A text that a login state carries for display; Serializable, as the states that hold it are.
 */
interface TextResource : Serializable
