/*
 * A callback with one method that receives a single non-null string.
 */
package app.callback;

import androidx.annotation.NonNull;

public interface TextCallback {

    void accept(@NonNull String type);

}
