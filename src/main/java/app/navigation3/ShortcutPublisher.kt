/*
 * Publishes four dynamic launcher shortcuts: home, cards, orders and profile. Each shortcut
 * launches BankingAppActivity with a VIEW intent whose data is the deep-link URL resolved from the
 * matching DeepLinkTarget string resource. The builder methods differ only in id, label, disabled
 * message, icon and target. setDynamicShortcuts replaces the app's whole dynamic set, so each call
 * to publishShortcuts resets it to exactly these four.
 */
package app.navigation3

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import app.di7.DrawableIds
import app.di7.StringIds
import com.solvevia.banking.base.navigation.DeepLinkTarget
import com.solvevia.banking.screens.BankingAppActivity
import compose.Keep2

@Keep2
internal class ShortcutPublisher(private val context: Context) {

    /**
     * getSystemService can return null when the service is unavailable; publishShortcuts then does
     * nothing.
     */
    private val shortcutManager = context.getSystemService(ShortcutManager::class.java)

    fun publishShortcuts() {
        shortcutManager?.run {
            // Any dynamic shortcut not in this list is removed by this call.
            setDynamicShortcuts(buildList {
                add(createHomeShortcut())
                add(createCardsShortcut())
                add(createOrdersShortcut())
                add(createProfileShortcut())
            })
        }
    }

    private fun createHomeShortcut(): ShortcutInfo {
        val homeLabel = context.getString(StringIds.shortcut_home_label)

        // The string id identifies the shortcut to the launcher, so publishing again with the same
        // id updates it rather than adding another one. The short and long labels share one text.
        return ShortcutInfo.Builder(context, "home")
            .setShortLabel(homeLabel)
            .setLongLabel(homeLabel)
            .setDisabledMessage(context.getString(StringIds.shortcut_home_disabled))
            .setIcon(Icon.createWithResource(context, DrawableIds.ic_shortcut_logo))
            .setIntent(createDeepLinkIntent(DeepLinkTarget.HOME))
            .build()
    }

    /**
     * Built the same way as the home shortcut, with its own id, texts, icon and CARDS target.
     */
    private fun createCardsShortcut(): ShortcutInfo {
        val cardsLabel = context.getString(StringIds.shortcut_cards_label)

        return ShortcutInfo.Builder(context, "cards")
            .setShortLabel(cardsLabel)
            .setLongLabel(cardsLabel)
            .setDisabledMessage(context.getString(StringIds.shortcut_cards_disabled))
            .setIcon(Icon.createWithResource(context, DrawableIds.ic_shortcut_badge))
            .setIntent(createDeepLinkIntent(DeepLinkTarget.CARDS))
            .build()
    }

    /**
     * Built the same way as the home shortcut, with the PROFILE target.
     */
    private fun createProfileShortcut(): ShortcutInfo {
        val profileLabel = context.getString(StringIds.shortcut_profile_label)

        return ShortcutInfo.Builder(context, "profile")
            .setShortLabel(profileLabel)
            .setLongLabel(profileLabel)
            .setDisabledMessage(context.getString(StringIds.shortcut_profile_disabled))
            .setIcon(Icon.createWithResource(context, DrawableIds.ic_shortcut_close))
            .setIntent(createDeepLinkIntent(DeepLinkTarget.PROFILE))
            .build()
    }

    /**
     * Built the same way as the home shortcut, with the ORDERS target.
     */
    private fun createOrdersShortcut(): ShortcutInfo {
        val ordersLabel = context.getString(StringIds.shortcut_orders_label)

        return ShortcutInfo.Builder(context, "orders")
            .setShortLabel(ordersLabel)
            .setLongLabel(ordersLabel)
            .setDisabledMessage(context.getString(StringIds.shortcut_orders_disabled))
            .setIcon(Icon.createWithResource(context, DrawableIds.ic_shortcut_clock))
            .setIntent(createDeepLinkIntent(DeepLinkTarget.ORDERS))
            .build()
    }

    /**
     * A shortcut intent must carry an action, so ACTION_VIEW is set. setClass pins the launch to
     * BankingAppActivity whatever the URL is.
     */
    private fun createDeepLinkIntent(deepLinkTarget: DeepLinkTarget) =
        Intent(Intent.ACTION_VIEW).setClass(context, BankingAppActivity::class.java).apply {
            data = Uri.parse(context.getString(deepLinkTarget.id))
            // Clearing the task makes each shortcut launch start the activity fresh instead of
            // resuming an existing stack.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

}
