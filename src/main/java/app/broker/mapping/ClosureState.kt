package app.broker.mapping

// Distinguishes between open, closed executed, and closed not executed orders.
enum class ClosureState {
	/**
	 * Every order book status maps to exactly one state, and the status chip tone follows from it.
	 */
	NOT_CLOSED, CLOSED_AND_EXECUTED, CLOSED_AND_NOT_EXECUTED;

}
