/*
 * Gathers, as compile-time string constants in one object, the key names, locale tags, a platform
 * name and content type identifiers for the messages domain. The values are plain literals and
 * carry no behaviour, so code that uses them must match each string exactly, including letter
 * case. Only one constant is built from another, so editing any other value changes only that
 * constant.
 */
package com.solvevia.banking.base.messages.domain

import androidx.compose.runtime.internal.StabilityInferred as z_2

@z_2(parameters = 0)
object MessageConstants {

    /**
     * The only constant with the ATTRIBUTE prefix rather than FIELD; its value is "id".
     */
    const val ATTRIBUTE_KEY_ID: String = "id"
    const val FIELD_KEY_MOBILE_TARGET: String = "mobileTarget"
    const val FIELD_KEY_STYLISTIC_TYPE: String = "stylisticType"
    const val FIELD_KEY_TITLE: String = "title"
    const val FIELD_KEY_BODY: String = "body"
    const val FIELD_KEY_KICKER: String = "kicker"
    const val FIELD_KEY_HEADER_IMAGE: String = "headerImage"
    const val FIELD_KEY_BADGE: String = "badge"
    const val FIELD_KEY_MODAL: String = "modal"
    const val FIELD_KEY_INTRODUCTION: String = "introduction"
    const val FIELD_KEY_BUTTONS: String = "buttons"
    const val FIELD_KEY_DISCLAIMER_SECTION: String = "disclaimerSection"
    const val FIELD_KEY_IS_GAIA_LINK: String = "isGaiaLink"
    const val FIELD_KEY_VERSION: String = "version"
    const val FIELD_KEY_VERSION_APP: String = "versionApp"
    const val FIELD_KEY_VERSION_RELATION: String = "versionRelation"
    const val FIELD_KEY_VERSION_ANDROID: String = "versionAndroid"
    const val FIELD_KEY_IMAGE: String = "image"
    const val FIELD_KEY_MESSAGE: String = "message"
    const val FIELD_KEY_PLATFORM: String = "platform"
    const val FIELD_KEY_LINK: String = "link"
    const val FIELD_KEY_BUTTON_STYLE: String = "buttonStyle"
    const val FIELD_KEY_BUTTON_TEXT: String = "buttonText"
    const val FIELD_KEY_URL: String = "url"
    const val FIELD_KEY_MESSAGE_TYPE: String = "messageType"
    const val FIELD_KEY_NAME: String = "name"
    const val FIELD_KEY_TYPE: String = "type"
    const val FIELD_KEY_TARGET: String = "target"
    const val FIELD_KEY_ICON: String = "icon"
    const val FIELD_KEY_URL_LINK: String = "urlLink"
    const val FIELD_KEY_RELATION: String = "relation"
    const val FIELD_KEY_RELATION_VERSION_APP: String = "relationVersionApp"
    const val FIELD_KEY_PRIORITY: String = "priority"
    const val FIELD_KEY_THRESHOLD: String = "threshold"
    const val FIELD_KEY_DISABLE_TRADING: String = "disableTrading"
    /**
     * The name and the value differ in word order: the key string is "enableMaintenance", so
     * search by value, not by name.
     */
    const val FIELD_KEY_MAINTENANCE_IS_ENABLED: String = "enableMaintenance"
    const val FIELD_KEY_IS_SSO_LINK: String = "isSsoLink"

    const val FIELD_KEY_IS_CLOSABLE: String = "isClosable"
    const val FIELD_KEY_SELECTED_PRODUCTS: String = "selectedProducts"
    /**
     * The value is shortened to "promoProducts" while the name spells out PROMOTIONAL; the string,
     * not the name, is what has to match.
     */
    const val FIELD_KEY_PROMOTIONAL_PRODUCTS: String = "promoProducts"
    const val FIELD_KEY_PROMOTIONAL_MODAL_TITLE: String = "modalTitle"
    const val FIELD_KEY_PROMOTIONAL_MODAL_MARKDOWN_CONTENT: String = "markdownContent"
    const val FIELD_KEY_PROMOTIONAL_FIRST_SUB_TITLE: String = "firstSubsectionTitle"
    const val FIELD_KEY_PROMOTIONAL_FIRST_SUB_TEXT: String = "firstSubsectionText"
    const val FIELD_KEY_PROMOTIONAL_PRODUCTS_TITLE: String = "promoProductsHeaderTitle"
    const val FIELD_KEY_PROMOTIONAL_SECOND_SUB_TITLE: String = "secondSubsectionTitle"
    const val FIELD_KEY_PROMOTIONAL_SECOND_SUB_TEXT: String = "secondSubsectionText"
    /**
     * Despite the short name, the key string is "relationOSVersion", with the capitalised "OS" in
     * the middle.
     */
    const val FIELD_KEY_OS_VERSION: String = "relationOSVersion"
    const val FIELD_KEY_TILE_TITLE: String = "tileTitle"
    const val FIELD_KEY_TILE_DESCRIPTION: String = "tileDescription"
    const val FIELD_KEY_TILE_IMAGE: String = "tileImage"
    const val FIELD_KEY_IS_SSO: String = "isSSO"
    const val FIELD_KEY_SSO_TARGET: String = "ssoTarget"

    const val IS_EMPTY: String = ""

    const val FIELD_KEY_HERO_TITLE: String = "heroTitle"
    const val FIELD_KEY_HERO_DESCRIPTION: String = "heroDescription"
    const val FIELD_KEY_IS_EXTERNAL: String = "isExternal"
    const val FIELD_KEY_ACCESSORY: String = "accessory"
    /**
     * The first two locale values are full language-region tags such as "en-US", while
     * LOCALE_DE_DEFAULT holds only the bare language "de".
     */
    const val LOCALE_EN = "en-US"
    const val LOCALE_DE = "de-DE"
    const val LOCALE_DE_DEFAULT = "de"

    /**
     * The platform value is all lower case, "android", so any comparison against it depends on
     * case.
     */
    const val PLATFORM_ANDROID: String = "android"

    const val CONTENT_TYPE_ID_SAS: String = "dkbAppSASMessage"
    const val CONTENT_TYPE_ID_BROKER: String = "dkbAppBroker"
    const val CONTENT_TYPE_ID_BROKER_MAINTENANCE: String = "dkbAppBrokerKillSwitch"
    const val CONTENT_TYPE_ID_MAINTENANCE: String = "dkbAppMaintenance"
    const val CONTENT_TYPE_ID_COMMUNICATION_BANNER: String = "communicationBanner"
    const val CONTENT_TYPE_ID_PRODUCT: String = "dkbShoppable"
    const val CONTENT_TYPE_ID_CONSENT_TERMS: String = "dkbAppTermsAndConditions"
    /**
     * A string template over another const is still a compile-time constant, so this resolves to
     * "fields.priority"; renaming the value of FIELD_KEY_PRIORITY changes this path as well.
     */
    const val FIELD_ID_PRIORITY: String = "fields.$FIELD_KEY_PRIORITY"
    /**
     * It has no declared type, so Kotlin infers String from the literal "promotionId".
     */
    const val FIELD_PROMO_ID = "promotionId"
}
