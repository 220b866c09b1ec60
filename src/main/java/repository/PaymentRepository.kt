package repository

/** The payment poller knows the transfer repository by this name. */
typealias PaymentRepository = TransferRepository
