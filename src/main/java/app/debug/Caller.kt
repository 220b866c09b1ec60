package app.debug

/** Its simple name names the artificial stack frame that CallerTrace builds for a caller. */
class Caller
