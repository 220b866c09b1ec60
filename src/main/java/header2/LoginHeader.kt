/*
 * Draws the login header logo as a decorative image, padded from the top by the theme and held to
 * a fixed height from a dimension resource.
 */
package header2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import login.R
import app.theme.Theme

@Composable
fun LoginHeader() {
    // A null content description leaves the logo out of screen-reader output.
    Image(
        modifier = Modifier
            .padding(top = Theme.dimens.headerTopPadding)
            .height(dimensionResource(R.dimen.login_header_height)),
        painter = painterResource(R.drawable.login_header_logo),
        contentDescription = null,
    )
}
