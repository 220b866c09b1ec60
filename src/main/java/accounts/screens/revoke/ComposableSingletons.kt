/*
 * Holds three fixed composable lambdas for lazy list items, which draw a header, a smaller header
 * and a description.
 */
package accounts.screens.revoke

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsRevokeTransactionFragment {
	public val lambda1: @Composable LazyItemScope.() -> Unit = {
		showHeader()
	}
	
	public val lambda2: @Composable LazyItemScope.() -> Unit = {
		showHeaderSmall()
	}
	
	public val lambda3: @Composable LazyItemScope.() -> Unit = {
		showDescription()
	}
}
