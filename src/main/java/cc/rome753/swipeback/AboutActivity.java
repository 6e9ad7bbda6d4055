/*
 * Shows the about screen: a toolbar with up navigation, a version label and buttons that open the
 * guide, a check dialog, app sharing and an email feedback chooser. onCreate wires these buttons
 * once. onStart runs on every return to the foreground and decides whether the device admin entry
 * is shown. Clicking that entry removes this app's device admin and then opens the system app
 * details page.
 */
package cc.rome753.swipeback;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.databinding.DataBindingUtil;
import app.util.Prefs;

import app.panel.BaseActivity;
import app.binding2.AboutBinding;
import app.dialog.ConfirmDialog;
import app.dialog.NotiDialog;
import app.ads.AppInfoFactory;

public class AboutActivity extends BaseActivity {
    public AboutBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_about);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        binding.tvVersion.setText("v6.1.4");

        binding.guide.setOnClickListener(v ->
            startActivity(new Intent(this, GuideActivity.class)));

        // The dialog's first argument is true only below Android 6.0 (API 23,
        // Build.VERSION_CODES.M).
        binding.check.setOnClickListener(v ->
            ConfirmDialog
                .newInstance(Build.VERSION.SDK_INT < Build.VERSION_CODES.M, false)
                .show(getSupportFragmentManager(), "CheckDialog"));

        binding.share.setOnClickListener(v -> {
            AppInfoFactory.shareApp(this);
            // The flag is written right after shareApp is called, and nothing here checks whether
            // a share was completed.
            Prefs.putInt("KEY_HAS_SHARE", 1);
            Toast.makeText(App.instance, R.string.share_thanks, Toast.LENGTH_LONG).show();
        });

        binding.feedback.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 type limits the chooser to apps that handle email. EXTRA_EMAIL
            // must be a String array, even for a single address.
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email)});
            intent.putExtra(Intent.EXTRA_SUBJECT, "Swipe back feedback");
            startActivity(Intent.createChooser(intent, getString(R.string.send_email)));
        });
    }

    @Override
    public void onStart() {

        // The admin entry shows only when the admin is active and locking needs it. The check runs
        // on every start, so it updates after the user comes back from settings.
        if (AppInfoFactory.canLockWithoutAdmin() || !AppInfoFactory.isAdminActive()) {
            binding.tvAdmin.setVisibility(View.GONE);
        } else {
            binding.tvAdmin.setVisibility(View.VISIBLE);
            binding.tvAdmin.setOnClickListener(v -> {
                NotiDialog notiDialog = NotiDialog.newInstance();
                notiDialog.message = getString(R.string.uninstall_desc);
                notiDialog.okListener = button -> {
                    // Android blocks uninstalling an app whose device admin is active. The admin
                    // is therefore removed before the app details page, where the user can
                    // uninstall, is opened.
                    DevicePolicyManager policyManager = (DevicePolicyManager) App.instance.getSystemService(Context.DEVICE_POLICY_SERVICE);
                    policyManager.removeActiveAdmin(new ComponentName(App.instance, AdminReceiver.class));

                    String packageName = getPackageName();
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", packageName, null));
                    startActivity(intent);
                };
                notiDialog.cancelListener = null;
                notiDialog.show(getSupportFragmentManager(), "NotiDialog");
            });
        }

        super.onStart();
    }
}
