/*
 * Builds the document storage stack in one pass: the config and HTTP services produce a Retrofit
 * instance, which backs a DocumentApi, which backs the repository. The repository is then wrapped
 * in a provider that callers hold instead of the repository itself. Each call to
 * createDocumentStorage builds a fresh chain, so two calls share no Retrofit or repository
 * instance.
 */
package app.documents

import app.coreapi.HttpServices
import app.documentstorage.DocumentStorageApiFactory
import app.documentstorage.DocumentStorageRepositoryImpl
import app.documents2.DocumentApi
import retrofit2.Retrofit

class DocumentStorageModule {
    companion object Factory {
        fun createDocumentStorage(
            documentStorageApiConfig: DocumentStorageApiConfig,
            httpServices: HttpServices,
        ): DocumentStorageProvider {
            val api: Retrofit = DocumentStorageApiFactory
                .createRetrofit(documentStorageApiConfig, httpServices)
            val documentApi: DocumentApi =
                DocumentApi.create(api)
            // The repository is handed to the provider as the DocumentStorageService, so it is
            // what every service call reaches.
            val repository = DocumentStorageRepositoryImpl(documentApi)
            return DocumentStorageProviderImpl(repository)
        }
    }

    /**
     * Private, so callers see only the DocumentStorageProvider interface, and it hands back the
     * same service instance on every call.
     */
    private class DocumentStorageProviderImpl(
        private val documentStorageService: DocumentStorageService,
    ) : DocumentStorageProvider {
        override fun getDocumentStorageService(): DocumentStorageService = documentStorageService
    }
}
