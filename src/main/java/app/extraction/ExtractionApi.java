/*
 * Defines extraction and fetch operations that report outcomes through an ExtractionCallback and
 * return a RequestHandle. The five fetch, download and submit methods have default bodies that
 * return null without using the callback, so implementers override those they support; cancelAll,
 * the three extract methods and submitFeedback have no body and must be implemented. Events from
 * EventListener are ignored unless onEvent is overridden.
 */
package app.extraction;

import app.config.Configuration;
import app.config.Request;
import app.documents.DocumentDetails;
import app.documents.LineItem;
import app.events.Event;
import app.events.EventListener;
import app.requests.RequestHandle;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;

import net.melviren.android.capture.Document;
import net.melviren.android.capture.network.model.GiniCaptureCompoundExtraction;
import net.melviren.android.capture.network.model.GiniCaptureSpecificExtraction;

public interface ExtractionApi extends EventListener {

    @Override
    default void onEvent(@NonNull Event event) {
        // Default implementation does nothing
    }

   /**
    * Returns null and never invokes the callback, so callers must handle a null handle unless an
    * implementation overrides this.
    */
   default RequestHandle fetchConfig(@NonNull ExtractionCallback<Configuration, ExtractionError> callback) {
        return null;
   };

   default RequestHandle downloadDocument(@NonNull final String url,
                                    @NonNull final ExtractionCallback<Byte[], ExtractionError> extractionCallback){
        return null;
   }

    default RequestHandle submitRequest(@NonNull Request request,
                                  @NonNull ExtractionCallback<Void,ExtractionError> extractionCallback) {
        return null;
    }

    default RequestHandle fetchLineItems(@NonNull final String documentId,
                                   @NonNull ExtractionCallback<List<LineItem>, ExtractionError> extractionCallback) {
        return null;
    }

    default RequestHandle fetchDetails(@NonNull final String documentId,
                                 @NonNull final ExtractionCallback<DocumentDetails, ExtractionError> extractionCallback) {
        return null;
    }

    void cancelAll();

    RequestHandle extractDocument(@NonNull Document document,
                                  @NonNull ExtractionCallback<ExtractionInfo, ExtractionError> extractionCallback);

    RequestHandle extractById(@NonNull String documentId,
                                  @NonNull ExtractionCallback<ExtractionInfo, ExtractionError> extractionCallback);

    /**
     * A LinkedHashMap keeps insertion order, so the order in which names were put in travels with
     * their integer ranks.
     */
    RequestHandle extractWithRanks(@NonNull LinkedHashMap<String, Integer> rankedSpecificExtractions,
                                  @NonNull ExtractionCallback<ExtractionResult, ExtractionError> extractionCallback);

    /**
     * Unlike the other request methods this returns no handle, so the call cannot be tracked
     * through a RequestHandle.
     */
    void submitFeedback(@NonNull final Map<String, GiniCaptureSpecificExtraction> initialExtractions,
                        @NonNull final Map<String, GiniCaptureCompoundExtraction> initialCompoundExtractions,
                        @NonNull final ExtractionCallback<Void, ExtractionError> extractionCallback);

}
