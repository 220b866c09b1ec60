package broker.storage

/**
 * Preferences are stored under the string [key], not the constant name, so constants can
 * be renamed without losing stored values.
 */
enum class PreferenceKey(val key: String) {

    // --- Account ---

    CURRENT_USER("current_user"),

    // --- Onboarding ---

    INTRO_SCREEN_SEEN("intro_screen_seen"),

    // --- In-App Review

    IN_APP_REVIEW("in_app_review"),

    // --- Contentful ---

    CONTENTFUL_QA_ENVIRONMENT("qa"),
    CONTENTFUL_DISMISSED_MESSAGES("contentful_dismissed_messages"),

    // --- Other ---

    COLLAPSED_GROUPS("collapsed_group"),

    BARCODE_EXPIRATION("barcode_expiration"),

    CASH_IN_SHOP_ONBOARDING("cash_in_shop_onboarding");
}
