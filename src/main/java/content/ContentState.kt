/*
 * Closed set of content states, currently only a contentful error.
 */
package content

import compose.Keep2

sealed interface ContentState {

    @Keep2
    data object ContentfulError : ContentState
}
