package com.solvevia.banking.broker.common.zentevan

/**
 * The order action itself (loading or submitting the instruction) failed; [cause] is the error of that call.
 */
class OrderInstructionError(cause: Throwable) : Exception(cause)
