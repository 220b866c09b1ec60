package app.inapp;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

/**
 * Shows an in-app message through a fragment manager and relays its actions to a listener.
 */
public interface InAppMessageHost {

    void setInAppActionListener2(InAppMessageView.InAppActionListener listener);
    // Implemented by the inherited fragment method of this name.
    void setArguments(Bundle state);
    void showInManager(FragmentManager fragmentManager);
    void dismiss();
}
