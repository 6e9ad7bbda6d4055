/*
 * Offers two shortcuts to system settings, one for drawing over other apps and one for
 * accessibility, and each tap dismisses the dialog. newInstance stores two flags in the arguments,
 * and onCreateView hides the matching row. Without arguments the view is returned with both rows
 * visible and no click handlers set. onStart widens the window to the screen less 16 dp per side,
 * replacing the base class's 30 dp margins.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import cc.rome753.swipeback.App;
import cc.rome753.swipeback.R;

import app.ads.AppInfoFactory;
import app.binding2.SplitRowBaseBinding;

public class ConfirmDialog extends BaseDialog {

    public static ConfirmDialog newInstance(boolean hideOverlay, boolean hideAccess) {
        Bundle args = new Bundle();
        // The keys "overlay" and "access" are read back in onCreateView; a missing key reads as
        // false.
        args.putBoolean("overlay", hideOverlay);
        args.putBoolean("access", hideAccess);
        ConfirmDialog fragment = new ConfirmDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public SplitRowBaseBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTransparentWindow();
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_check, container, false);
        Bundle args = getArguments();
        if(args == null){
            return binding.getRoot();
        }

        boolean hideOverlay = args.getBoolean("overlay");
        boolean hideAccess = args.getBoolean("access");

        // The overlay row is bottomLayout and the accessibility row topLayout; with both true only
        // bottomLayout is hidden.
        if (hideOverlay || hideAccess) {
            (hideOverlay ? binding.bottomLayout : binding.topLayout).setVisibility(View.GONE);
        }

        binding.bottomView.setOnClickListener(v -> {
            Context context = this.getContext();
            // The overlay permission screen exists from API 23; on older versions the tap only
            // dismisses.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null) {
                // The package: URI opens the setting for this app directly.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
            }
            dismissWithConfirm();
        });

        binding.topView.setOnClickListener(v -> {
            Context context = this.getContext();
            // Opens the general accessibility settings list, with no package targeted.
            Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            if(context != null) {
                context.startActivity(intent);
            }
            // Dismissal happens even when no context was available to launch settings.
            dismissWithConfirm();
        });
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog d = getDialog();
        if (d != null && d.getWindow() != null) {
            int width = AppInfoFactory.getScreenWidth(App.instance) - AppInfoFactory.dp(16) * 2;
            d.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
