package cc.rome753.swipeback;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import c.l.e_2;
import c.w.z;

import app.panel.BaseActivity;
import app.panel.ExcludeAppAdder;
import app.panel.ExcludeItemBinder;
import app.action.AppInfo;
import app.binding2.ListBinding;
import app.dialog.AppPickerDialog;
import app.ads.AdHelper;
import app.ads.AppInfoFactory;
import app.swipe.list.adapter.ItemListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists SwipeService.excludedPackages. On stop, the list is written back to that set and to the
 * "exclude" preferences.
 */
public class ExcludeActivity extends BaseActivity {

    public ListBinding binding;

    public ItemListAdapter adapter;
    public AppPickerDialog appsDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = e_2.a(this, R.layout.activity_exclude);

        Toolbar toolbar = findViewById(R.id.toolbar);
        a(toolbar);

        if (i() != null) {
            i().d(true);
            i().c(true);
        }

        binding.addItem.setOnClickListener(v -> {
            // When z.e() is false, only one app can be excluded. Further adds show pro_required.
            if (adapter.items.size() >= 1 && !z.e()) {
                Toast.makeText(App.instance, R.string.pro_required, Toast.LENGTH_LONG).show();
            } else {
                // The picker is built once and reused on later clicks.
                if (appsDialog == null) {
                    AppPickerDialog fragment = AppPickerDialog.newInstance();
                    fragment.listener = new ExcludeAppAdder(this);
                    appsDialog = fragment;
                }
                appsDialog.a(f(), "AppsDialog");
            }
        });

        CompoundButton landswitch = binding.landscapeItem.toggle;
        // The stored value is inverted: checked means KEY_ENABLE_LANDSCAPE is 0. The default of 1
        // leaves the switch unchecked.
        landswitch.setChecked(!(z.a("KEY_ENABLE_LANDSCAPE", 1) == 1));
        landswitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            int enabled = isChecked ? 0 : 1;
            z.b("KEY_ENABLE_LANDSCAPE", enabled);
        });

        adapter = new ItemListAdapter(new ExcludeItemBinder(this));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.setAdapter(adapter);

        ArrayList<AppInfo> excludes = new ArrayList<>();
        for (String ex : SwipeService.excludedPackages) {
            AppInfo app = AppInfoFactory.getAppInfo(ex);
            // Packages that getAppInfo cannot resolve are left out. Since onStop rebuilds from
            // this list, they are dropped from the set and preferences.
            if (app != null) {
                excludes.add(app);
            }
        }
        adapter.items.clear();
        adapter.items.addAll(excludes);
        adapter.a.b();

        AdHelper.loadBannerAd(binding.adContainer);
    }

    @Override
    public void onStop() {
        List<Object> list = adapter.items;

        // The set is rebuilt from the adapter so it matches what the list shows. Non-AppInfo items
        // are skipped.
        SwipeService.excludedPackages.clear();
        for (Object o : list) {
            if (o instanceof AppInfo) {
                SwipeService.excludedPackages.add(((AppInfo) o).packageName);
            }
        }

        // Each package is stored as a key with an empty value. Clearing first removes packages no
        // longer listed.
        SharedPreferences preferences = App.instance.getSharedPreferences("exclude", MODE_PRIVATE);
        preferences.edit().clear().apply();
        for (String packageName : SwipeService.excludedPackages) {
            preferences.edit().putString(packageName, "").apply();
        }

        super.onStop();
    }
}
