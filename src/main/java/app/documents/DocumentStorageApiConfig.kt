/*
 * Holds the base URL used to reach the document storage API.
 */
package app.documents

data class DocumentStorageApiConfig(val documentStorageApiUrl: String)
