/*
 * A view that receives, through attach, the BasePresenter subtype that drives it.
 */
package app.ui;

import androidx.annotation.NonNull;

public interface PresenterView<P extends BasePresenter> {
    void attach(@NonNull P presenter);
}
