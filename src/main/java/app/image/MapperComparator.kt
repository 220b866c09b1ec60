package app.image

import coil3.util.DecoderServiceLoaderTarget

/** Orders service loader targets by priority, descending. */
internal class MapperComparator : Comparator<DecoderServiceLoaderTarget> {
    override fun compare(o1: DecoderServiceLoaderTarget, o2: DecoderServiceLoaderTarget): Int {
        // Swapped operands give descending order; sortedWith is stable, so equal priorities keep
        // their loaded order.
        return o2.priority().compareTo(o1.priority())
    }
}
