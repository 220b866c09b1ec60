package changepassword.presentation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** The top bar title of the change-password screen. */
internal object ChangePasswordComposables {
    private val title: @Composable () -> Unit = { Text(text = stringResource(R.string.change_password_title)) }

    fun getComposableLambda(): @Composable () -> Unit = title
}
