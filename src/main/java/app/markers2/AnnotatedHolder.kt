/*
 * A marker interface tagged with SeizuresMarker that nests an empty Inner interface.
 */
package app.markers2

import app.lanvemex.meta.SeizuresMarker

@SeizuresMarker
interface AnnotatedHolder {
    interface Inner
}
