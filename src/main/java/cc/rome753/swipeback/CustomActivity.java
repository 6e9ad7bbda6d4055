package cc.rome753.swipeback;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import c.l.e_2;
import c.w.z;

import com.google.android.material.tabs.TabLayout;

import app.panel.BaseActivity;
import app.panel.TabSelectListener;
import app.action.ActionCatalog;
import app.action.ActionPrefs;
import app.binding2.CalendarBinding;
import app.ads.AdHelper;
import app.ads.AppInfoFactory;

import e.b.b.a.a.m;
import e.b.b.a.e.a.zn2;

/**
 * Edits the left and right swipe actions in two tabs. This instance is the Runnable both action
 * lists get as their ad listener.
 */
public class CustomActivity extends BaseActivity implements Runnable {

    public CalendarBinding binding;
    public m interstitialAd;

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
        if (Math.abs(curr - z.f().getLong("KEY_INTER_AD_TIME", 0)) > AD_INTERVAL
                && z.d() > 1) {
            m ad = interstitialAd;
            if (ad != null) {
                zn2 adManager = ad.a;
                boolean loaded = false;
                try {
                    // A RemoteException leaves loaded false, so nothing is shown.
                    if (adManager.e_3 != null) {
                        loaded = adManager.e_3.V();
                    }
                } catch (RemoteException e) {
                    AppInfoFactory.logError("#007 Could not call remote method.", e);
                }
                if (loaded) {
                    // The ad shows 500 ms later. The time is saved when it shows, not when it is
                    // scheduled.
                    binding.d.postDelayed(() -> {
                        interstitialAd.a();
                        long now = System.currentTimeMillis();
                        z.f().edit().putLong("KEY_INTER_AD_TIME", now).apply();
                    }, 500);
                }
            }
        }
    }
}
