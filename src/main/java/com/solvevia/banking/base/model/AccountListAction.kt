package com.solvevia.banking.base.model

import G0.z_2
import adapter.Action

/**
 * Sealed, so a `when` over actions must cover every case; only the banner actions carry the item
 * acted on.
 */
sealed interface AccountListAction : Action {
    @z_2
    object Rename : AccountListAction

    @z_2
    object Personalise : AccountListAction

    @z_2
    object ExpandGroup : AccountListAction

    @z_2
    object CollapseGroup : AccountListAction

    @z_2
    object More : AccountListAction

    @z_2
    object NewGroup : AccountListAction

    @z_2
    object LongClick : AccountListAction

    @z_2
    object Transfer : AccountListAction

    @z_2
    class BannerOpen(
        val item: CommunicationBannerListItem,
    ) : AccountListAction

    @z_2
    class BannerDismiss(
        val item: CommunicationBannerListItem,
    ) : AccountListAction {
    }
}
