/*
 * Shows a bottom-anchored dialog that runs fingerprint authentication bound to a decrypt-mode
 * cipher and lets the user cancel it. onCreate fetches the FingerprintManager, onCreateView
 * inflates the binding, onViewCreated fills in the texts, and onResume either starts
 * authentication with a CryptoObject and the shared CancellationSignal or reports an error through
 * errorCallback and dismisses. onPause and onCancel cancel that signal, and because a
 * CancellationSignal has no reset, a resume after cancellation ends the dialog with an error
 * instead of retrying. showIconAnimation tints and animates the icon and switches the status line
 * to a retry text.
 */
package app.auth;

import app.auth.databinding.DialogFingerprintBinding;

import app.text2.KeyUtil;
import app.text2.SeedUtil;
import app.text2.TokenUtil;
import app.text2.ValueUtil;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import javax.crypto.Cipher;

public final class FingerprintDialogFragment extends DialogFragment {

    public FingerprintManager fingerprintManager;
    /**
     * Assigned from outside the class. While it is null, every failure path in onResume still
     * dismisses the dialog but reports nothing.
     */
    public ErrorCallback errorCallback;
    /**
     * Non-null only between onCreateView and onDestroyView. Each access goes through checkNotNull,
     * so using it outside that window throws.
     */
    public DialogFingerprintBinding binding;
    public final TextResource titleText;
    public final TextResource messageText;
    public final TextResource cancelText;
    public final Function0 onCancelAction;
    /**
     * One signal serves the whole fragment instance and is shared by authenticate, onPause and
     * onCancel. Once cancelled it stays cancelled.
     */
    public final CancellationSignal cancellationSignal;

    public FingerprintDialogFragment(TextResource title, TextResource message, TextResource cancel,
            Function0 onCancel) {
        int seed = TokenUtil.seed();
        Intrinsics.checkNotNullParameter(title,
                TokenUtil.xorText(1029, seed * 2 % seed != 0 ? SeedUtil.xorText("", 115) : ""));
        int seed1 = TokenUtil.seed();
        Intrinsics.checkNotNullParameter(message,
                TokenUtil.xorText(5, seed1 * 4 % seed1 == 0 ? "" : KeyUtil.xorText("", 67)));
        int seed2 = TokenUtil.seed();
        Intrinsics.checkNotNullParameter(cancel,
                TokenUtil.xorText(165, seed2 * 4 % seed2 != 0 ? ValueUtil.xorText(74, "") : ""));
        int seed3 = TokenUtil.seed();
        Intrinsics.checkNotNullParameter(onCancel,
                TokenUtil.xorText(345,
                seed3 * 3 % seed3 != 0 ? TokenUtil.xorText(121, "") : ""));
        titleText = title;
        messageText = message;
        cancelText = cancel;
        onCancelAction = onCancel;
        cancellationSignal = new CancellationSignal();
    }

    /**
     * Calling cancel rather than dismiss makes the dialog notify its cancel listener, which is
     * this fragment. As a result onCancel runs, which cancels the signal and invokes
     * onCancelAction.
     */
    public static final void dismissOnClick(FingerprintDialogFragment fragment, View view) {
        Dialog dialog = fragment.getDialog();
        if (dialog != null) {
            dialog.cancel();
        }
    }

    /**
     * setStyle has to run in onCreate, before the dialog is built. Style 1 is
     * DialogFragment.STYLE_NO_TITLE. The manager may come back null on devices without the
     * service, and onResume checks for that.
     */
    @Override // androidx.fragment.app.DialogFragment, androidx.fragment.app.Fragment
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, ResourceIds.styleResId);
        setCancelable(true);
        fingerprintManager = requireActivity().getSystemService(FingerprintManager.class);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int seed = KeyUtil.seed();
        Intrinsics.checkNotNullParameter(inflater,
                KeyUtil.xorText(seed * 2 % seed == 0 ? "" : TokenUtil.xorText(51, ""), 1849));
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            if (window != null) {
                // Gravity 81 is BOTTOM (80) combined with CENTER_HORIZONTAL (1), so the dialog
                // sits centred on the bottom edge.
                window.setGravity(81);
            }
            Window window2 = dialog.getWindow();
            if (window2 != null) {
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the dialog spans
                // the screen width and is only as tall as its content.
                window2.setLayout(-1, -2);
            }
        }
        // The binding is inflated with attachToParent false because the fragment attaches the
        // returned root itself.
        DialogFingerprintBinding inflated = DialogFingerprintBinding.inflate(inflater, container, false);
        binding = inflated;
        Intrinsics.checkNotNull(inflated);
        ConstraintLayout root = inflated.getRoot();
        int seed1 = KeyUtil.seed();
        Intrinsics.checkNotNullExpressionValue(root,
                KeyUtil.xorText(seed1 * 3 % seed1 == 0 ? "" : TokenUtil.xorText(39, ""),
                -26));
        return root;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        super.onDestroyView();
        // Releasing the binding means the fragment holds no views after they are destroyed. Any
        // later binding access before the next onCreateView fails its non-null check.
        binding = null;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onPause() {
        // Leaving the screen stops any running authentication. The isCanceled check avoids
        // cancelling a second time.
        if (!cancellationSignal.isCanceled()) {
            cancellationSignal.cancel();
        }
        super.onPause();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        // Any earlier onPause or onCancel has already cancelled the signal. Since it cannot be
        // reused, the dialog reports an error and closes.
        if (cancellationSignal.isCanceled()) {
            int seed = TokenUtil.seed();
            String message = TokenUtil.xorText(264,
                    seed * 5 % seed != 0 ? ValueUtil.xorText(87, "")
                    : "");
            ErrorCallback errorCallback = this.errorCallback;
            if (errorCallback != null) {
                errorCallback.onError(new Exception(message));
            }
            // isAdded guards dismiss against a fragment that is already detached.
            if (isAdded()) {
                dismiss();
                return;
            }
        } else {
            FragmentActivity activity = requireActivity();
            int seed = TokenUtil.seed();
            // A result of 0 is PackageManager.PERMISSION_GRANTED for the permission named by the
            // TokenUtil string.
            if (ContextCompat.checkSelfPermission(activity,
                    TokenUtil.xorText(208,
                    seed * 5 % seed == 0 ? ""
                    : ValueUtil.xorText(88, ""))) == 0) {
                FingerprintAuthCallback authCallback = new FingerprintAuthCallback(this);
                try {
                    FingerprintManager fingerprintManager = this.fingerprintManager;
                    if (fingerprintManager != null) {
                        Cipher cipher = CipherFactory.createCipher();
                        // Mode 2 is Cipher.DECRYPT_MODE, with the key taken from CipherFactory for
                        // KeyConfig.defaultConfig. A failure in creating the cipher, fetching the
                        // key or init jumps to the catch block, which reports and dismisses.
                        cipher.init(2, CipherFactory.getKey(KeyConfig.defaultConfig));
                        // Flags are 0 and no handler is given. Results go to a
                        // FingerprintAuthCallback that holds this fragment, and cancellationSignal
                        // lets onPause and onCancel stop the request.
                        fingerprintManager.authenticate(new FingerprintManager.CryptoObject(cipher),
                                cancellationSignal, 0, authCallback, null);
                        // When fingerprintManager is null, control leaves the try without starting
                        // authentication and without dismissing.
                        return;
                    }
                } catch (Exception e) {
                    int seed1 = TokenUtil.seed();
                    String message = TokenUtil.xorText(204,
                            seed1 * 5 % seed1 != 0 ? KeyUtil.xorText("", 76)
                            : "");
                    ErrorCallback errorCallback = this.errorCallback;
                    if (errorCallback != null) {
                        errorCallback.onError(new Exception(message));
                    }
                    if (isAdded()) {
                        dismiss();
                    }
                }
            } else {
                // Without the permission, the error is reported and the dialog dismissed, the same
                // way as the catch path.
                int seed1 = TokenUtil.seed();
                String message = TokenUtil.xorText(27,
                        seed1 * 2 % seed1 != 0 ? ValueUtil.xorText(8, "")
                        : "");
                ErrorCallback errorCallback = this.errorCallback;
                if (errorCallback != null) {
                    errorCallback.onError(new Exception(message));
                }
                if (isAdded()) {
                    dismiss();
                }
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        int seed = KeyUtil.seed();
        Intrinsics.checkNotNullParameter(view,
                KeyUtil.xorText(seed * 5 % seed != 0 ? KeyUtil.xorText("", 103) : "", 1113));
        if (Integer.parseInt("") == 0) {
            super.onViewCreated(view, savedInstanceState);
            DialogFingerprintBinding titleBinding = this.binding;
            Intrinsics.checkNotNull(titleBinding);
            titleBinding.title.setText(titleText.resolve());
        }
        DialogFingerprintBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        // Texts are resolved once when the view is created. The status starts with the hint text,
        // and showIconAnimation later replaces it with the retry text.
        binding.message.setText(messageText.resolve());
        DialogFingerprintBinding binding2 = this.binding;
        Intrinsics.checkNotNull(binding2);
        binding2.status.setText(TextResource.FINGERPRINT_HINT.resolve());
        DialogFingerprintBinding binding3 = this.binding;
        Intrinsics.checkNotNull(binding3);
        binding3.cancelButton.setText(cancelText.resolve());
        DialogFingerprintBinding binding4 = this.binding;
        Intrinsics.checkNotNull(binding4);
        // The cancel button goes through dismissOnClick, so pressing it behaves exactly like
        // cancelling the dialog.
        binding4.cancelButton.setOnClickListener(clicked -> FingerprintDialogFragment.dismissOnClick(this, clicked));
    }

    @Override // androidx.fragment.app.DialogFragment, android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialog) {
        int seed = SeedUtil.seed();
        Intrinsics.checkNotNullParameter(dialog,
                SeedUtil.xorText(seed * 3 % seed == 0 ? "" : SeedUtil.xorText("", 83), 73));
        // Cancelling here also makes any later onResume take the error branch. The signal is
        // cancelled before onCancelAction runs, so authentication is already stopped when the
        // caller reacts.
        cancellationSignal.cancel();
        onCancelAction.invoke();
        super.onCancel(dialog);
    }

    public final void showIconAnimation() {
        Context context = getContext();
        Animation animation;
        DialogFingerprintBinding current;
        if (Integer.parseInt("") != 0) {
            animation = null;
            current = null;
        } else {
            animation = AnimationUtils.loadAnimation(context, AnimationResources.iconAnimation);
            // The listener receives this fragment so it can act on it once the animation ends.
            animation.setAnimationListener(new AnimationEndListener(this));
            current = this.binding;
            Intrinsics.checkNotNull(current);
        }
        // SRC_IN paints the tint colour over the icon's opaque pixels only, keeping the icon's
        // shape.
        current.icon.setColorFilter(getResources().getColor(ColorResources.iconTint, null),
                PorterDuff.Mode.SRC_IN);
        DialogFingerprintBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        binding.icon.startAnimation(animation);
        DialogFingerprintBinding binding2 = this.binding;
        Intrinsics.checkNotNull(binding2);
        // The status text switches to the retry message each time this runs.
        binding2.status.setText(TextResource.FINGERPRINT_RETRY.resolve());
    }
}
