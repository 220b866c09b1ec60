/*
 * Hosts an InAppSmallMessageView in a title-less dialog and stands between that view and an
 * outside listener. The push data arrives as JSON under "push_data" and the image under
 * "bmp_parcel" in the fragment arguments. The view reports taps to this fragment, which forwards
 * them to the listener and then closes itself. An action, a dismiss call and a cancel each notify
 * the listener when one is set, and showInManager adds the dialog under a fixed tag.
 */
package app.inapp;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.core.SasCollector;
import app.util.ViewUtils;

import com.ralnoro.mkt.mobile.sdk.domain.PushData;

/**
 * Shows the small in-app message at the bottom of the screen, 360 by 76 dp, and relays its events
 * to the listener set through setInAppActionListener2, as InAppMessageDialogFragment does for the
 * large one.
 */
public class InAppSmallMessageDialogFragment extends DialogFragment implements InAppMessageView.InAppActionListener, InAppMessageHost {

    private InAppMessageView.InAppActionListener actionListener;
    private PushData pushData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window keeps the dialog from drawing a frame of its own behind the banner.
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The JSON is parsed only while pushData is unset, so a later view creation in the same
        // fragment reuses the parsed object.
        if (pushData == null) {
            pushData = (PushData) SasCollector.getCollectorInstance().getJsonMapper().fromJson(requireArguments().getString("push_data"), PushData.class);
        }
        InAppSmallMessageView view = new InAppSmallMessageView(requireContext(), pushData, requireArguments().getString("bmp_parcel"));
        view.setInAppActionListener(this);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature has to be removed before the dialog gets its content, which is why it
        // is done here while the dialog is built.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Size and gravity are set in onStart, once the dialog window exists and is being shown.
        Window window = requireDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewUtils.dpToPx(requireContext(), 360), ViewUtils.dpToPx(requireContext(), 76));
        }
    }

    @Override
    public void setInAppActionListener2(InAppMessageView.InAppActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public void showInManager(FragmentManager fragmentManager) {
        show(fragmentManager, "sas.mobile.message.tag");
    }

    @Override
    public void dismiss() {
        // Outside dismiss calls go through onDismiss, so the listener hears of the close before
        // the dialog goes.
        onDismiss();
    }

    @Override
    public void onAction(InAppMessageView view, String event, String link) {
        if (actionListener != null) {
            actionListener.onAction(view, event, link);
        }
        // super.dismiss is called instead of dismiss, so an action does not also report onDismiss
        // to the listener.
        super.dismiss();
    }

    @Override
    public void onDismiss() {
        if (actionListener != null) {
            actionListener.onDismiss();
        }
        super.dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A back press or an outside tap cancels the dialog, and the listener gets onDismiss just
        // as for a dismiss call.
        if (actionListener != null) {
            actionListener.onDismiss();
        }
        super.onCancel(dialog);
    }
}
