/*
 * Supplies render flags, returning a new default RenderOptions.Flags on each call.
 */
package app.svg

import flags.FlagsProvider
import scene.RenderOptions

class DefaultSvgOptionsProvider internal constructor() : FlagsProvider {

    override fun flags(): RenderOptions.Flags {
        return RenderOptions.Flags()
    }
}
