/*
 * Draws a full-width, rounded, black Material3 button whose size, corner radius and padding come
 * from the theme dimensions, and whose inner content is the shared badge lambda from
 * AddToGooglePayButtonSingletons.
 */
package googlepay.enrollment2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.Theme

/**
 * Full-width button that shows the "Add to Google Pay" badge.
 */
@Composable
fun AddToGooglePayButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The button draws no text of its own. Its visible face is the badge image from buttonContent.
    // The caller's modifier comes first, so the theme height and full width are applied after
    // anything the caller adds.
    Button(
        onClick = onClick,
        modifier = modifier
            .height(Theme.dimens.buttonHeight)
            .fillMaxWidth(),
        shape = RoundedCornerShape(Theme.dimens.buttonCornerRadius),
        colors = ButtonDefaults.buttonColors().copy(
            containerColor = Color.Black,
            contentColor = Color.Black
        ),
        contentPadding = PaddingValues(
            horizontal = Theme.dimens.buttonHorizontalPadding,
            vertical = Theme.dimens.buttonVerticalPadding
        ),
        content = AddToGooglePayButtonSingletons.buttonContent
    )
}
