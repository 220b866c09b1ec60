package com.solvevia.banking.base.network

import java.io.IOException

/**
 * Thrown when the device has no active network.
 */
class NoNetworkException : IOException()
