/*
 * Shows a color picker with linked value and opacity bars, starting from the color given to
 * newInstance. Each color change is copied into initialColor, so the field always holds the latest
 * choice. OK hands the ColorPicker view itself to confirmListener, and cancel calls
 * cancelListener. Both buttons then dismiss the dialog.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import cc.rome753.swipeback.R;

import app.binding2.ColorPickerBaseBinding;

public class ColorPickerDialog extends BaseDialog {
    public ColorPickerBaseBinding binding;

    /**
     * The color goes into the arguments Bundle, so it is read back in onCreateView rather than
     * held in a field.
     */
    public static ColorPickerDialog newInstance(int color) {
        Bundle args = new Bundle();
        args.putInt("color", color);

        ColorPickerDialog fragment = new ColorPickerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Plain fields that are not kept in the arguments, so they must be set on the instance before
     * showing.
     */
    public View.OnClickListener confirmListener;
    public View.OnClickListener cancelListener;

    /**
     * Starts as the argument color and is then overwritten by every change the picker reports.
     */
    public int initialColor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTransparentWindow();
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_color_picker, container, false);

        Bundle b = this.getArguments();
        // Missing arguments give 0, which the check below treats as no starting color.
        initialColor = b != null ? b.getInt("color") : 0;

        binding.picker.setShowOldCenterColor(false);

        // Attach the value bar to the picker
        // addValueBar links the bar and the picker both ways, then syncs the bar's color.
        binding.picker.addValueBar(binding.valueBar);

        // Attach the opacity bar to the picker
        binding.picker.addOpacityBar(binding.opacityBar);

        // Registered before the starting color is applied, so later user changes keep initialColor
        // current.
        binding.picker.setOnColorChangedListener(color -> initialColor = color);
        // 0 means no preset, so newInstance(0) leaves the picker at its own default. As a result,
        // fully transparent black, 0x00000000, cannot be preset.
        if (initialColor != 0) {
            binding.picker.setColor(initialColor);
            binding.picker.setOldCenterColor(initialColor);
            binding.picker.setNewCenterColor(initialColor);
        }

        binding.cancelButton.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }

            dismissWithConfirm();
        });

        binding.okButton.setOnClickListener(v -> {
            if (confirmListener != null) {
                // Passes binding.picker instead of the clicked view, so the listener can read the
                // chosen color from the picker.
                confirmListener.onClick(binding.picker);
            }

            dismissWithConfirm();
        });

        return binding.getRoot();
    }
}
