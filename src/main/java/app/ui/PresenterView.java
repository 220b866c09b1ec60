package app.ui;

import k.NonNull;

public interface PresenterView<P extends BasePresenter> {
    void attach(@NonNull P presenter);
}
