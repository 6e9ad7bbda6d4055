/*
 * When an app is picked in the picker dialog, looks up its info by package name and appends it to
 * the exclude activity's list, then redraws the whole list; a package with no info adds nothing.
 */
package app.panel;

import cc.rome753.swipeback.ExcludeActivity;

import app.action.ActionItem;
import app.ads.AppInfoFactory;
import app.action.AppInfo;
import app.dialog.AppPickerDialog;

public class ExcludeAppAdder implements AppPickerDialog.OnAppPickListener {
    public final ExcludeActivity activity;

    public ExcludeAppAdder(ExcludeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAppPicked(ActionItem app) {
        AppInfo appInfo = AppInfoFactory.getAppInfo(app.packageName);
        if (appInfo != null) {
            activity.adapter.items.add(appInfo);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
