package zenlefen.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.resources.CodeConstants
import app.theme.Theme

/**
 * Composable lambdas used by the order amount view.
 */
object OrderAmountViewComposables {

    /**
     * Title item of the order amount list.
     */
    val titleComposable: @Composable LazyItemScope.() -> Unit =
        {
            Text(
                text = stringResource(CodeConstants.titleRes),
                modifier = Modifier
                    .padding(horizontal = Theme.dimens.horizontalPadding)
                    .testTag("OrderAmountInputView_title_text"),
                color = Theme.colors.textPrimary,
                style = Theme.typography.titleStyle,
            )
        }
}
