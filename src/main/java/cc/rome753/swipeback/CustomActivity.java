/*
 * Lets the user edit the left and right swipe action lists and saves both in onStop. Each list
 * reports edits by calling run, which may show an interstitial ad. The ad shows at most once every
 * five minutes, only after the first launch, and only if one is already loaded. Permission results
 * assign the light action to whichever list is visible.
 */
package cc.rome753.swipeback;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import androidx.databinding.DataBindingUtil;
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
 * lists get as their change listener.
 */
public class CustomActivity extends BaseActivity implements Runnable {

    public CalendarBinding binding;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_custom);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // The left list edits ActionPrefs.current, laid out left to right. The right list edits
        // ActionPrefs.defaults, laid out right to left.
        binding.cal.bind(ActionPrefs.current, View.LAYOUT_DIRECTION_LTR);
        binding.calRight.bind(ActionPrefs.defaults, View.LAYOUT_DIRECTION_RTL);
        binding.cal.setChangeListener(this);
        binding.calRight.setChangeListener(this);

        TabLayout.Tab leftTab = binding.tab.newTab();
        leftTab.setText(R.string.left);
        TabLayout.Tab rightTab = binding.tab.newTab();
        rightTab.setText(R.string.right);
        TabLayout tl = binding.tab;

        TabSelectListener listener = new TabSelectListener(this, leftTab);
        // The listener is added only once, before the tabs, so selecting the first tab reaches it.
        tl.addOnTabSelectedListener(listener);
        tl.addTab(leftTab);
        tl.addTab(rightTab);

        // The ad is created once here and reused by run on every edit.
        interstitialAd = AdHelper.createInterstitialAd(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked and requestCode isn't read, so any granted
        // request assigns the light action to the visible list.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            (binding.cal.getVisibility() == View.VISIBLE ? binding.cal : binding.calRight).assignAction(ActionCatalog.lightAction);
        }
    }

    @Override
    public void onDestroy() {
        // The receiver's listener is static, so clearing it here stops admin broadcasts from
        // calling any listener after this screen is gone.
        AdminReceiver.listener = null;
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saving in onStop keeps the edits whenever the screen leaves view, including when the
        // process is later killed in the background.
        ActionPrefs.current.save();
        ActionPrefs.defaults.save();
    }

    /**
     * 5 * 60 * 1000 = 300000 ms, which is five minutes.
     */
    private static final long AD_INTERVAL = 5 * 60 * 1000;

    @Override
    public void run() {
        long curr = System.currentTimeMillis();
        // With no stored time, the default of 0 makes the difference huge, so the first ad can
        // show. Math.abs also lets a clock set back by more than five minutes pass. Example: last
        // ad at 1000000 and now 1200000 gives a difference of 200000, which is not above 300000,
        // so no ad shows.
        if (Math.abs(curr - Prefs.getPreferences().getLong("KEY_INTER_AD_TIME", 0)) > AD_INTERVAL
                && Prefs.getLaunchCount() > 1) {
            InterstitialAd ad = interstitialAd;
            if (ad != null) {
                // Nothing is shown while no ad is loaded.
                if (ad.isLoaded()) {
                    // The ad shows 500 ms later, and its time is stored only when it actually
                    // shows.
                    binding.getRoot().postDelayed(() -> {
                        interstitialAd.show();
                        Prefs.getPreferences().edit().putLong("KEY_INTER_AD_TIME", System.currentTimeMillis()).apply();
                    }, 500);
                }
            }
        }
    }
}
