/*
 * Marker type for depot tracking values, adding no members to PropertyValue.
 */
package app.tracking7

import app.tracking2.PropertyValue

interface DepotTrackingEvent : PropertyValue
