/*
 * Gives access to the one DocumentStorageService a provider was built with.
 */
package app.documents

interface DocumentStorageProvider {
    fun getDocumentStorageService(): DocumentStorageService
}
