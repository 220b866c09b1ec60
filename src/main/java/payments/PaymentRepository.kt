package payments

/** The transfer flow's submitter and payee check know the transfer repository by this name. */
typealias PaymentRepository = repository.TransferRepository
