package obratro.state

/**
 * A row of the linked devices list: a section header or a device.
 */
interface LinkedDevicesItem
