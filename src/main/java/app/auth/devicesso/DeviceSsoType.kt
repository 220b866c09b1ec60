package app.auth.devicesso

/**
 * This enumeration defines the use of Device Sso.
 */
enum class DeviceSsoType(
    val value: String
) {
    /**
     * Code that reads value gets this string, not the constant's name.
     */
    DEVICE_SSO(value = "device_sso");
}
