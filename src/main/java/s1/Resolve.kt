package s1

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** The text of string resource [this] in the current configuration. */
@Composable
fun @receiver:StringRes Int.resolve(): String = stringResource(this)
