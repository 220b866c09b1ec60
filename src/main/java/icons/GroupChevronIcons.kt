package icons

import androidx.annotation.DrawableRes
import app.theme.Icons
import com.solvevia.banking.accounts.R

/** The chevron on an account group's header. */
class GroupChevronIcon(@DrawableRes val resId: Int)

/** Shown while the group's accounts are hidden. */
val Icons.collapsedGroupIcon: GroupChevronIcon
    get() = GroupChevronIcon(R.drawable.accounts_ic_group_collapsed)

/** Shown while the group's accounts are listed. */
val Icons.expandedGroupIcon: GroupChevronIcon
    get() = GroupChevronIcon(R.drawable.accounts_ic_group_expanded)
