/*
 * Shows a LargeInAppMessageView inside a title-less dialog with a transparent window. The message
 * is built from a JSON "push_data" argument and a "bmp_parcel" string. The fragment registers
 * itself as the view's action listener and passes both actions and dismissals on to the listener
 * given through setInAppActionListener2, then closes itself. Arguments must be set before the view
 * is created, because requireArguments throws when there are none.
 */
package app.inapp;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.core.SasCollector;

import com.ralnoro.mkt.mobile.sdk.domain.PushData;

import app.util.ViewUtils;

public class InAppMessageDialogFragment extends DialogFragment implements InAppMessageView.InAppActionListener, InAppMessageHost {

    /**
     * Outer listener that receives the passed-on events; when it is null, events only close the
     * dialog.
     */
    private InAppMessageView.InAppActionListener actionListener;
    private PushData pushData;

    private LargeInAppMessageView view;

    @Override
    @TargetApi(16)
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                          Bundle savedInstanceState) {

        // The transparent window background lets only the message view's own background and border
        // show.
        requireDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        // Parsed once per fragment instance, so a later view creation reuses the same PushData.
        if (pushData == null) {
            pushData = (PushData) SasCollector.getCollectorInstance().getJsonMapper().fromJson(requireArguments().getString("push_data"), PushData.class);
        }

        String bmpParcel = requireArguments().getString("bmp_parcel");

        this.view = new LargeInAppMessageView(requireContext(), pushData, bmpParcel);
        this.view.setInAppActionListener(this);

        return view;
    }

    @Override
    public void setInAppActionListener2(InAppMessageView.InAppActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public void dismiss() {
        if (actionListener != null) {
            actionListener.onDismiss();
        }
        super.dismiss();
    }

    @Override
    public void onDismiss() {
        if (actionListener != null) {
            actionListener.onDismiss();
        }
        super.dismiss();
    }

    /**
     * A button press is passed on with its event and link, and then the dialog closes, so every
     * action also ends the message.
     */
    @Override
    public void onAction(InAppMessageView view, String event, String link) {
        if (actionListener != null) {
            actionListener.onAction(view, event, link);
        }

        super.dismiss();
    }

    @Override
    public void onStart() {

        super.onStart();

        // Sizes the whole message to 320 by 480 dp in portrait and to 480 by 320 dp in any other
        // orientation, replacing the layout params the view had.
        if (view != null) {
            FrameLayout.LayoutParams graphicLayoutParams;

            if (requireContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                graphicLayoutParams = new FrameLayout.LayoutParams(ViewUtils.dpToPx(requireContext(), 320), ViewUtils.dpToPx(requireContext(), 480));
            } else {
                graphicLayoutParams = new FrameLayout.LayoutParams(ViewUtils.dpToPx(requireContext(), 480), ViewUtils.dpToPx(requireContext(), 320));
            }

            view.setLayoutParams(graphicLayoutParams);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature has to be requested here, before the dialog gets its content view.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A back press or an outside touch cancels the dialog, and the outer listener hears this
        // as a dismissal.
        InAppMessageView.InAppActionListener listener = this.actionListener;
        if (listener != null) {
            listener.onDismiss();
        }
        super.onCancel(dialog);
    }

    @Override
    public void showInManager(FragmentManager fragmentManager) {

        this.show(fragmentManager, "sas.mobile.message.tag");
    }
}
