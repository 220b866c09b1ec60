/*
 * Maps a banner's accessory key to an image resource and a label resource from
 * ProductIconResources; both functions recognise the same five keys.
 */
package broker

import com.solvevia.banking.base.model.CommunicationBannerListItem
import designsystem.ProductIconResources

fun CommunicationBannerListItem.accessoryImageRes(): Int {
    // Keys are matched exactly and case-sensitively; an unknown or null key falls back to the
    // saving plan image.
    return when (accessory) {
        "first-steps" -> ProductIconResources.firstStepsImage
        "sustainable-investment" -> ProductIconResources.sustainableInvestmentImage
        "stocks" -> ProductIconResources.stocksImage
        "order-types" -> ProductIconResources.orderTypesImage
        "savingplan" -> ProductIconResources.savingPlanImage
        else -> ProductIconResources.savingPlanImage
    }
}

fun CommunicationBannerListItem.accessoryLabelRes(): Int {
    return when (accessory) {
        "first-steps" -> ProductIconResources.firstStepsLabel
        "sustainable-investment" -> ProductIconResources.sustainableInvestmentLabel
        "stocks" -> ProductIconResources.stocksLabel
        "order-types" -> ProductIconResources.orderTypesLabel
        "savingplan" -> ProductIconResources.savingPlanLabel
        // A missing accessory gets the saving plan label, the same result as any unrecognised key.
        null -> ProductIconResources.savingPlanLabel
        else -> ProductIconResources.savingPlanLabel
    }
}
