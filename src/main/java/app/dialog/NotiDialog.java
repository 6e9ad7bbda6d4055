/*
 * Shows a message with OK and cancel buttons. Each button calls its optional listener and then
 * dismisses. The message and listeners are plain fields read once in onCreateView, so they must be
 * set before the dialog is shown. The dialog cannot be cancelled by back or an outside tap.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import cc.rome753.swipeback.R;

import app.binding2.NotiBaseBinding;

public class NotiDialog extends BaseDialog {
    public NotiBaseBinding binding;

    public static NotiDialog newInstance() {
        Bundle args = new Bundle();

        NotiDialog fragment = new NotiDialog();
        fragment.setArguments(args);
        return fragment;
    }
    
    public View.OnClickListener okListener;
    public View.OnClickListener cancelListener;
    /**
     * A CharSequence, so styled text keeps its spans; ActionsDialog sets a SpannableString with
     * red text here.
     */
    public CharSequence message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTransparentWindow();
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_noti, container, false);

        binding.cancelButton.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
            // Dismisses even when no cancel listener is set.
            dismissWithConfirm();
        });

        binding.okButton.setOnClickListener(v -> {
            if (okListener != null) {
                okListener.onClick(v);
            }
            dismissWithConfirm();
        });

        // A null message leaves the layout's own text in descView.
        if (message != null) {
            binding.descView.setText(message);
        }

        // With cancel disabled, the two buttons are the only way to close the dialog.
        setCancelable(false);
        return binding.getRoot();
    }
}
