package app.totalbalance

/**
 * A row of the total balance screen: a header, a description or an account to include.
 */
interface ProductListItem
