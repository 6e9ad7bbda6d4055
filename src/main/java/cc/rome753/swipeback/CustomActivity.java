package cc.rome753.swipeback;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import c.l.e_2;
import app.util.Prefs;

import com.google.android.material.tabs.TabLayout;

import app.panel.BaseActivity;
import app.panel.TabSelectListener;
import app.action.ActionCatalog;
import app.action.ActionPrefs;
import app.binding2.CalendarBinding;
import app.ads.AdHelper;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Edits the left and right swipe actions in two tabs. This instance is the Runnable both action
 * lists get as their ad listener.
 */
public class CustomActivity extends BaseActivity implements Runnable {

    public CalendarBinding binding;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = e_2.a(this, R.layout.activity_custom);

        Toolbar toolbar = findViewById(R.id.toolbar);
        a(toolbar);

        if (i() != null) {
            i().d(true);
            i().c(true);
        }

        // The left list edits ActionPrefs.current as index 0. The right list edits
        // ActionPrefs.defaults as index 1.
        binding.leftActions.bind(ActionPrefs.current, 0);
        binding.rightActions.bind(ActionPrefs.defaults, 1);
        binding.leftActions.setonAdListener(this);
        binding.rightActions.setonAdListener(this);

        TabLayout.g leftTab = binding.tabLayout.c();
        leftTab.a(R.string.left);
        TabLayout.g rightTab = binding.tabLayout.c();
        rightTab.a(R.string.right);
        TabLayout tl = binding.tabLayout;

        TabSelectListener listener = new TabSelectListener(this, leftTab);
        // The listener is added only once.
        if (!tl.F.contains(listener)) {
            tl.F.add(listener);
        }
        tl.a(leftTab, tl.b.isEmpty());
        tl.a(rightTab, tl.b.isEmpty());

        interstitialAd = AdHelper.createInterstitialAd(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A cancelled request gives empty results. Only a grant of the first permission applies
        // the light action, to the left list if visible, otherwise the right.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            (binding.leftActions.getVisibility() == View.VISIBLE ? binding.leftActions : binding.rightActions).applyAction(ActionCatalog.lightAction);
        }
    }

    @Override
    public void onDestroy() {
        // Drops the static admin listener so the receiver no longer calls into this destroyed
        // screen.
        AdminReceiver.listener = null;
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Both sides are saved on every stop, so edits persist if the process dies afterwards.
        ActionPrefs.current.save();
        ActionPrefs.defaults.save();
    }

    /**
     * 5 * 60 * 1000 = 300000 ms.
     */
    private static final long AD_INTERVAL = 5 * 60 * 1000;

    @Override
    public void run() {
        long curr = System.currentTimeMillis();
        if (Math.abs(curr - Prefs.getPreferences().getLong("KEY_INTER_AD_TIME", 0)) > AD_INTERVAL
                && Prefs.getLaunchCount() > 1) {
            InterstitialAd ad = interstitialAd;
            if (ad != null) {
                // Nothing is shown while no ad is loaded.
                boolean loaded = ad.isLoaded();
                if (loaded) {
                    // The ad shows 500 ms later. The time is saved when it shows, not when it is
                    // scheduled.
                    binding.d.postDelayed(() -> {
                        interstitialAd.show();
                        long now = System.currentTimeMillis();
                        Prefs.getPreferences().edit().putLong("KEY_INTER_AD_TIME", now).apply();
                    }, 500);
                }
            }
        }
    }
}
