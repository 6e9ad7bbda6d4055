/*
 * Shows a purchase prompt for the product set on the instance. With a product, the OK button is
 * enabled and wired to buyListener, and the price comes from the product's JSON. Without one, OK
 * stays disabled and has no click handler, so only cancel works. Both buttons dismiss after their
 * listener, and back or an outside tap does not close the dialog.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import cc.rome753.swipeback.R;

import app.billing.SkuDetails;

import app.binding2.PayBaseBinding;

public class PayDialog extends BaseDialog {
    public PayBaseBinding binding;

    public static PayDialog newInstance() {
        Bundle args = new Bundle();

        PayDialog fragment = new PayDialog();
        fragment.setArguments(args);
        return fragment;
    }
    
    public View.OnClickListener buyListener;
    public View.OnClickListener cancelListener;
    /**
     * Read once in onCreateView, so it has to be set before the dialog is shown.
     */
    public SkuDetails product;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTransparentWindow();
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_pay, container, false);

        // Both the click handler and the price text depend on the product, so they are set up
        // together.
        if (product != null) {
            binding.okButton.setEnabled(true);
            binding.okButton.setOnClickListener(v -> {
                if (buyListener != null) {
                    buyListener.onClick(v);
                }
                dismissWithConfirm();
            });

            // optString does not throw when "price" is missing, unlike getString.
            binding.priceView.setText(product.jsonObject.optString("price"));
        } else {
            // No click listener is attached on this path, so buyListener can never run.
            binding.okButton.setEnabled(false);
        }

        binding.cancelButton.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
            dismissWithConfirm();
        });

        // Cancel is off, so the buttons are the only way out.
        setCancelable(false);
        return binding.getRoot();
    }
}
