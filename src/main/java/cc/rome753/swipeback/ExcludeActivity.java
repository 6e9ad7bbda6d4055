/*
 * Edits the excluded app packages kept in SwipeService.excludedPackages, along with a landscape
 * switch. onCreate fills the list from excludedPackages, keeping only the packages that
 * AppInfoFactory resolves. The picker dialog adds to the list through ExcludeAppAdder. onStop
 * writes the list back to excludedPackages and to the "exclude" preferences file, so both match
 * what the list shows.
 */
package cc.rome753.swipeback;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.databinding.DataBindingUtil;
import app.util.Prefs;

import app.panel.BaseActivity;
import app.panel.ExcludeAppAdder;
import app.panel.ExcludeItemBinder;
import app.action.AppInfo;
import app.binding2.ListBinding;
import app.dialog.AppPickerDialog;
import app.ads.AdHelper;
import app.ads.AppInfoFactory;
import app.recycler.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExcludeActivity extends BaseActivity {

    public ListBinding binding;

    public MultiTypeAdapter adapter;
    public AppPickerDialog appsDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_exclude);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        binding.llAdd.setOnClickListener(v -> {
            // Until ads are removed, only one app can be excluded. Further adds show pro_required.
            if (adapter.items.size() >= 1 && !Prefs.isAdsRemoved()) {
                Toast.makeText(App.instance, R.string.pro_required, Toast.LENGTH_LONG).show();
            } else {
                // The picker is built once and reused on later clicks, along with its listener.
                if (appsDialog == null) {
                    AppPickerDialog fragment = AppPickerDialog.newInstance();
                    fragment.listener = new ExcludeAppAdder(this);
                    appsDialog = fragment;
                }
                appsDialog.show(getSupportFragmentManager(), "AppsDialog");
            }
        });

        CompoundButton landscapeSwitch = binding.landscape.toggle;
        // The switch is inverted: checked means KEY_ENABLE_LANDSCAPE is 0. The default of 1 leaves
        // it unchecked; checking it writes 0 and unchecking it writes 1.
        landscapeSwitch.setChecked(!(Prefs.getInt("KEY_ENABLE_LANDSCAPE", 1) == 1));
        landscapeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Prefs.putInt("KEY_ENABLE_LANDSCAPE", isChecked ? 0 : 1);
        });

        adapter = new MultiTypeAdapter(new ExcludeItemBinder(this));
        binding.rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.rv.setAdapter(adapter);

        ArrayList<AppInfo> excludes = new ArrayList<>();
        for (String ex : SwipeService.excludedPackages) {
            AppInfo app = AppInfoFactory.getAppInfo(ex);
            // Packages that getAppInfo can't resolve are left out, and onStop then drops them from
            // the saved set as well.
            if (app != null) {
                excludes.add(app);
            }
        }
        adapter.items.clear();
        adapter.items.addAll(excludes);
        adapter.notifyDataSetChanged();

        AdHelper.showDefaultBanner(binding.adContainer);
    }

    @Override
    public void onStop() {
        List<Object> list = adapter.items;

        // Rebuilt from the adapter so that removals made in the list take effect. Only AppInfo
        // items are counted.
        SwipeService.excludedPackages.clear();
        for (Object o : list) {
            if (o instanceof AppInfo) {
                SwipeService.excludedPackages.add(((AppInfo) o).packageName);
            }
        }

        SharedPreferences preferences = App.instance.getSharedPreferences("exclude", MODE_PRIVATE);
        // Each apply is queued in order, so the clear is applied before the puts. Package names
        // are the keys and the values are empty strings.
        preferences.edit().clear().apply();
        for (String packageName : SwipeService.excludedPackages) {
            preferences.edit().putString(packageName, "").apply();
        }

        super.onStop();
    }
}
