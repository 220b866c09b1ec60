/*
 * An empty marker interface tagged with SeizuresMarker that declares no members.
 */
package app.markers2

import app.lanvemex.meta.SeizuresMarker

@SeizuresMarker
interface Annotated
