package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import c.l.e_2;

import cc.rome753.swipeback.R;

import app.billing.j;

import app.binding2.PayBaseBinding;

public class PayDialog extends BaseDialog {
    public PayBaseBinding binding;

    public static PayDialog newInstance() {
        Bundle args = new Bundle();

        PayDialog fragment = new PayDialog();
        fragment.e(args);
        return fragment;
    }
    
    public View.OnClickListener buyListener;
    public View.OnClickListener cancelListener;
    /**
     * Must be set before the view is created. Without it, OK stays disabled and gets no click
     * handler.
     */
    public j product;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTransparentWindow();
        binding = e_2.a(inflater, R.layout.dialog_pay, container, false);

        if (product != null) {
            binding.okButton.setEnabled(true);
            binding.okButton.setOnClickListener(v -> {
                if (buyListener != null) {
                    buyListener.onClick(v);
                }
                dismissWithConfirm();
            });

            // The price is read once here from the "price" key, so a product set after creation is
            // not shown.
            binding.priceView.setText(product.b.optString("price"));
        } else {
            binding.okButton.setEnabled(false);
        }

        // Cancel always dismisses, with or without a listener.
        binding.cancelButton.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
            dismissWithConfirm();
        });

        c(false);
        return binding.d;
    }
}
