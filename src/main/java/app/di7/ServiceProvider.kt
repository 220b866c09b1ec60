package app.di7

import card.transfers.Provides
import navigation.ButtonStyle
import navigation.FragmentDestination

class ServiceProvider {

    companion object {
        /**
         * The declared return type is FragmentDestination, so injection sites see only that type,
         * not ButtonStyle.
         */
        @Provides
        fun createClient(): FragmentDestination {
            return ButtonStyle(ViewIds.viewIdHeader)
        }
    }
}
