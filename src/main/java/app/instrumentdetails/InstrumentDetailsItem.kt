package app.instrumentdetails

/**
 * A row of the instrument details screen; InstrumentDetailsItemProvider picks the view for each
 * implementation.
 */
interface InstrumentDetailsItem
