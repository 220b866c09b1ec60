/*
 * Holds reusable composable lambdas for the country-code screen: a shimmer loading row, the "all"
 * and "frequent" section headers, and the top bar title. Because they are properties of an object,
 * each lambda is created once and the same instance is reused by every caller.
 */
package customerdetails.countrycode

import androidx.compose.runtime.Composable
import app.theme.Theme
import app.uilibrary.stellatopbar.topBarTitleRes
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.lazy.LazyItemScope
import sectionheader.SectionHeader
import shimmer2.ShimmerGroup
import resources2.StringIds
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier

internal object SelectCountryCodeSingletons {
    val `lambda-1`: @Composable LazyItemScope.() -> Unit = { ShimmerGroup() }
    /**
     * Both header lambdas use the same theme paddings and differ only in string and test tag. UI
     * tests locate each header by that tag.
     */
    val `lambda-2`: @Composable LazyItemScope.() -> Unit = {
        val modifier = Modifier
            .padding(top = Theme.dimens.sectionHeaderPaddingTop, bottom = Theme.dimens.sectionHeaderPaddingBottom)
            .testTag("SelectCountryCode_allLabel_sectionHeader")
        SectionHeader(stringResource(StringIds.selectCountryCodeAllLabel), modifier)
    }

    val `lambda-3`: @Composable LazyItemScope.() -> Unit = {
        val modifier = Modifier
            .padding(top = Theme.dimens.sectionHeaderPaddingTop, bottom = Theme.dimens.sectionHeaderPaddingBottom)
            .testTag("SelectCountryCode_frequentLabel_sectionHeader")
        SectionHeader(stringResource(StringIds.selectCountryCodeFrequentLabel), modifier)
    }

    /**
     * Unlike the others, this lambda has no LazyItemScope receiver, so it can be used outside a
     * lazy list.
     */
    val `lambda-4`: @Composable () -> Unit = {
        topBarTitleRes(StringIds.selectCountryCodeTitle)
    }
}
