package common

/** What an entry of a list is: the actions a list item hands to its screen implement it. */
interface ListEntry
