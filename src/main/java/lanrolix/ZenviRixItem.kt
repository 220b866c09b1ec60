package lanrolix

/**
 * A row of the savings plan overview; ZenviRixOverviewScreen picks the view for each implementation.
 */
interface ZenviRixItem
