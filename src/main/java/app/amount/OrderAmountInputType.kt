package app.amount

/** The kind of amount an order's amount field takes, which sets its keyboard and unit. */
enum class OrderAmountInputType { PIECES, CURRENCY, NOMINAL_CURRENCY }
