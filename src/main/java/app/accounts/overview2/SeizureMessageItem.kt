/*
 * Wraps the click action the overview fires for a seizure message.
 */
package app.accounts.overview2

data class SeizureMessageItem(
    val action: OverviewClickAction.OnClickSeizure
)
