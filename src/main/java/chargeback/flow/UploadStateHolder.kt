package chargeback.flow

/**
 * The state of a dispute step that takes file uploads; the step's form mappers and views are
 * typed by it.
 */
interface UploadStateHolder
