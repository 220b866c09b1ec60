package repository

/**
 * The transfer module registers this for the transfer screens; none of the code in this tree
 * reads anything from it yet.
 */
class TransferConfig
