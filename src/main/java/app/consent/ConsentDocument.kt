package app.consent

/**
 * An entry of the consent list: a section heading or a document.
 */
sealed interface ConsentDocument
