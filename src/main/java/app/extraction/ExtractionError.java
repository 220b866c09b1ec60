/*
 * Describes an extraction failure in one of four shapes, each constructor setting a different
 * subset of fields and leaving the rest null.
 */
package app.extraction;

import app.fragment.ErrorHandler;

import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ExtractionError {

    private String message;
    private Throwable throwable;

    private Integer statusCode;
    private Map<String, List<String>> headers;
    private ErrorHandler.ErrorType errorType;

    public ExtractionError(@NonNull final String message,
                           @NonNull final Throwable throwable) {
        this.message = message;
        this.throwable = throwable;
    }

    /**
     * Sets only the error type; message, throwable and status code stay null.
     */
    public ExtractionError(ErrorHandler.ErrorType errorType) {
        this.errorType = errorType;
    }

    /**
     * Stores status code, headers and cause; message and error type stay null.
     */
    public ExtractionError(Integer statusCode,
                           Map<String, List<String>> headers,
                           Throwable throwable) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.throwable = throwable;
    }

    /**
     * Explicitly leaves throwable null; status code, headers and error type are also null.
     */
    public ExtractionError(@NonNull final String message) {
        this.message = message;
        throwable = null;
    }

    @NonNull
    public String getMessage() {
        return message;
    }

    @Nullable
    public Throwable getThrowable() {
        return throwable;
    }
    @Nullable
    public Integer getStatusCode() {
        return statusCode;
    }

    public ErrorHandler.ErrorType getErrorType() {
        return errorType;
    }
}
