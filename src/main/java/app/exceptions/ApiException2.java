/*
 * Stores only the Throwable passed at construction, which getThrowable returns; the class
 * implements Serializable.
 */
package app.exceptions;

import app.api.Response;

import java.io.Serializable;

public class ApiException2 implements Serializable {
    /**
     * The only state the object keeps; being final, it is fixed once constructed.
     */
    private final Throwable cause;

    public ApiException2(Response response, Throwable cause) {
        this.cause = cause;
    }

    public Response getResponse() {
        return null;
    }

    public Throwable getThrowable() {
        return cause;
    }

    public String getErrorTitle() {
        throw null;
    }

    @Override
    public String toString() {
        return getErrorTitle() + ": " + cause.getMessage();
    }
}
