package lanrolix

/**
 * A row of the savings plan overview; AipOrderOverviewScreen picks the view for each implementation.
 */
interface AipOrderItem
