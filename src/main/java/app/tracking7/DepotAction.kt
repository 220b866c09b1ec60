/*
 * Marker type that adds no members to PropertyKey, for depot actions.
 */
package app.tracking7

import app.tracking2.PropertyKey

interface DepotAction : PropertyKey
