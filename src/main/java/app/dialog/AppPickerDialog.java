/*
 * Shows the device's launcher apps in a four-column grid inside a dialog. onCreateView builds the
 * view and either reuses the apps list kept on this instance or builds the list on ThreadPool's
 * executor. The built list is sorted with AppLabelComparator and passed back by posting updateApps
 * to the root view, so it runs on the main thread. updateApps copies the list into the
 * MultiTypeAdapter and hides the progress bar. onStart sizes the window from the screen
 * dimensions.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.UserHandle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import cc.rome753.swipeback.App;
import cc.rome753.swipeback.R;

import app.ads.AppInfoFactory;
import app.ads.AppLabelComparator;
import app.ads.ThreadPool;
import app.action.ActionItem;
import app.action.AppInfo;
import app.binding2.ProgressListBaseBinding;
import app.recycler.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppPickerDialog extends BaseDialog {

    /**
     * No arguments are stored; the bundle is empty.
     */
    public static AppPickerDialog newInstance() {
        Bundle args = new Bundle();
        AppPickerDialog fragment = new AppPickerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public ProgressListBaseBinding binding;
    public MultiTypeAdapter adapter;
    /**
     * Filled by the background load; when already set, a rebuilt view reuses it instead of
     * querying the package manager again.
     */
    public List<AppInfo> apps;
    public OnAppPickListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before any content view is set, as Window.requestFeature inside
        // setupTransparentWindow must come before content is added.
        setupTransparentWindow();
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_apps, container, false);
        binding.cancelText.setOnClickListener(v -> {
            dismissWithConfirm();
        });
        adapter = new MultiTypeAdapter(new AppListAdapter(this));
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        binding.recyclerView.setAdapter(adapter);

        if (apps != null) {
            updateApps(apps);
        } else {
            // Collects the launcher apps off the main thread.
            Runnable runnable = () -> {
                List<AppInfo> ps = new ArrayList<>();
                PackageManager pm = App.instance.getPackageManager();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    LauncherApps launcherApps = (LauncherApps) App.instance.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                    // Every user profile is scanned with no duplicate filtering, so an app
                    // installed in two profiles yields two entries.
                    for (UserHandle user : launcherApps.getProfiles()) {
                        // A null package name lists all launcher activities for that profile.
                        List<LauncherActivityInfo> activityList = launcherApps.getActivityList(null, user);
                        for (LauncherActivityInfo app : activityList) {
                            String packageName = app.getApplicationInfo().packageName;
                            String className = app.getName();
                            String label = app.getLabel().toString();
                            Drawable icon = null;
                            try {
                                // The icon is looked up by package, so activities of one package
                                // share an icon; if the lookup fails the entry keeps a null icon.
                                icon = pm.getApplicationIcon(packageName);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ps.add(new AppInfo(packageName, className, label, icon));
                        }
                    }
                } else {
                    // Before API 26 only the current user's apps are found, through activities
                    // that answer MAIN with the LAUNCHER category.
                    Intent intent = new Intent(Intent.ACTION_MAIN, null);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
                    for (ResolveInfo info : infos) {
                        String packageName = info.activityInfo.packageName;
                        String className = info.activityInfo.name;
                        String label = info.loadLabel(pm).toString();
                        Drawable drawable = info.loadIcon(pm);
                        ps.add(new AppInfo(packageName, className, label, drawable));
                    }
                }
                // Orders by className, not by the label shown to the user.
                Collections.sort(ps, new AppLabelComparator());
                apps = ps;
                // The adapter and views may only be touched on the main thread, so the update goes
                // through the root view's message queue.
                binding.getRoot().post(() -> updateApps(apps));
            };
            ThreadPool.executor.submit(runnable);
        }

        setCancelable(true);

        return binding.getRoot();
    }

    /**
     * Replaces the adapter's items rather than appending, so calling this twice with one list
     * leaves a single copy; any exception is printed and ignored.
     */
    public final void updateApps(List<AppInfo> ps) {
        try {
            // With a null adapter the progress bar is still hidden.
            if (adapter != null) {
                adapter.items.clear();
                adapter.items.addAll(ps);
                adapter.notifyDataSetChanged();
            }
            binding.progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog d = getDialog();
        if (d != null && d.getWindow() != null) {
            // Screen size less 60 dp in width and 200 dp in height; this layout replaces the one
            // set in super.onStart().
            int width = AppInfoFactory.getScreenWidth(App.instance) - AppInfoFactory.dp(60);
            int height = AppInfoFactory.getScreenHeight(App.instance) - AppInfoFactory.dp(200);
            d.getWindow().setLayout(width, height);
        }
    }

    /**
     * Callback type for reporting a chosen app as an ActionItem.
     */
    public interface OnAppPickListener {
        public void onAppPicked(ActionItem actionItem);
    }
}
