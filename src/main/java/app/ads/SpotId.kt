/*
 * Pairs each constant with the lowercase string id it carries.
 */
package app.ads

enum class SpotId(val spotId: String) {
    SPOT_COMM_BANNER_OVERVIEW("spot_comm_banner_overview"),
    SPOT_OVERVIEW("spot_overview");
}
