/*
 * Asks the user to confirm sharing. OK calls shareListener and cancel calls cancelListener, each
 * only if set, and both then dismiss the dialog. The listeners are plain fields, so they must be
 * set before showing. Cancel is disabled, so back or an outside tap does not close it.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import cc.rome753.swipeback.R;

import app.binding2.ConfirmDialogBinding;

public class ShareDialog extends BaseDialog {
    public ConfirmDialogBinding binding;

    public static ShareDialog newInstance() {
        Bundle args = new Bundle();

        ShareDialog fragment = new ShareDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Not stored in the arguments; they live only on this instance.
     */
    public View.OnClickListener shareListener;
    public View.OnClickListener cancelListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTransparentWindow();
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_share, container, false);

        binding.viewCancel.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
            // Dismisses even without a cancel listener.
            dismissWithConfirm();
        });

        binding.viewOk.setOnClickListener(v -> {
            if (shareListener != null) {
                shareListener.onClick(v);
            }
            // Dismisses after the share callback returns.
            dismissWithConfirm();
        });

        // The two buttons are the only way to close the dialog.
        setCancelable(false);
        return binding.getRoot();
    }
}
