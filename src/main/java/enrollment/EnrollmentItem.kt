/*
 * Models the rows and the single action button of the enrollment screen. Content rows are card or
 * message models. Buttons either extend BaseButtonItem, which ties a string resource, a test-tag
 * suffix and an EnrollmentAction together, or are a GPayButtonItem carrying opaque data.
 */
package enrollment

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import compose.Keep

internal sealed interface EnrollmentItem {

    @Keep
    data class CardItemModel(
        val cardOwner: String,
        val cardName: String,
        val cardPan: String,
        @DrawableRes val cardImage: Int,
    ) : EnrollmentItem

    @Keep
    data class MessageItemModel(
        @StringRes val title: Int? = null,
        @StringRes val message: Int? = null,
        val mode: GooglePayEnrollmentMessageMode,
    ) : EnrollmentItem

    sealed interface ButtonItem : EnrollmentItem

    /**
     * Open so the nested data classes can fix the text, tag suffix and action. They override
     * isLoading so that it is part of their generated equals.
     */
    @Keep
    open class BaseButtonItem(
        @StringRes val text: Int,
        val testTagSuffix: String,
        val action: EnrollmentAction,
        open val isLoading: Boolean = false,
    ) : ButtonItem {

        @Keep
        data class EnrollButtonItem(
            override val isLoading: Boolean = false,
        ) : BaseButtonItem(
            text = res.EnrollmentStrings.enrollButton,
            testTagSuffix = "enroll",
            action = EnrollmentAction.Enroll,
            isLoading = isLoading,
        )

        @Keep
        data class TryAgainButtonItem(
            override val isLoading: Boolean = false,
        ) : BaseButtonItem(
            text = res.EnrollmentStrings.tryAgainButton,
            testTagSuffix = "tryAgain",
            action = EnrollmentAction.TryAgainEnrollment,
            isLoading = isLoading,
        )

        @Keep
        data class OpenWalletButtonItem(
            override val isLoading: Boolean = false,
        ) : BaseButtonItem(
            text = res.EnrollmentStrings.openWalletButton,
            testTagSuffix = "openWallet",
            action = EnrollmentAction.OpenWalletByCard,
            isLoading = isLoading,
        )
    }

    /**
     * Not a BaseButtonItem, so it has no text, tag suffix or action; it carries only opaqueData.
     */
    @Keep
    data class GPayButtonItem(val opaqueData: String) : ButtonItem
}
