/*
 * Defines the closed set of actions an account list can raise. Gestures and buttons are
 * parameterless singletons, and two classes carry the CommunicationBannerListItem being opened or
 * dismissed.
 */
package com.solvevia.banking.base.model

import androidx.compose.runtime.internal.StabilityInferred as z_2
import adapter.Action

/**
 * Because the interface is sealed, a when over these actions can be exhaustive without an else
 * branch.
 */
sealed interface AccountListAction : Action {
    @z_2(parameters = 0)
    object Rename : AccountListAction

    @z_2(parameters = 0)
    object Personalise : AccountListAction

    @z_2(parameters = 0)
    object ExpandGroup : AccountListAction

    @z_2(parameters = 0)
    object CollapseGroup : AccountListAction

    @z_2(parameters = 0)
    object More : AccountListAction

    @z_2(parameters = 0)
    object NewGroup : AccountListAction

    @z_2(parameters = 0)
    object LongClick : AccountListAction

    @z_2(parameters = 0)
    object Transfer : AccountListAction

    /**
     * BannerOpen and BannerDismiss are plain classes, not data classes, so two instances holding
     * the same item are still unequal.
     */
    @z_2(parameters = 0)
    class BannerOpen(
        val item: CommunicationBannerListItem,
    ) : AccountListAction

    @z_2(parameters = 0)
    class BannerDismiss(
        val item: CommunicationBannerListItem,
    ) : AccountListAction {
    }
}
