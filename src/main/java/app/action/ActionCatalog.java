/*
 * Builds each gesture action the app offers as a shared static ActionItem with a numeric
 * actionType, a label from string resources and an icon from drawables. All of them load through
 * App.instance when the class is first initialized, so App.instance must already be set by then.
 * allActions is the table that ActionItem.parse indexes by actionType, and actionOrder holds the
 * same items in another sequence.
 */
package app.action;

import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.content.res.ResourcesCompat;

import cc.rome753.swipeback.App;
import cc.rome753.swipeback.R;

public class ActionCatalog {
    /**
     * Below Lollipop this is null, and the ternary also skips loading the label and icon. Split
     * (type 7, Nougat) and screenshot (type 9, Pie) follow the same pattern, so their slots in
     * both arrays can be null too.
     */
    public static ActionItem powerAction = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new ActionItem(6, loadLabel(R.string.power_dialog), loadIcon(R.drawable
            .power)) : null;
    public static ActionItem splitAction = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? new ActionItem(7, loadLabel(R.string.split_screen), loadIcon(R.drawable
            .split)) : null;
    public static ActionItem screenshotAction = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? new ActionItem(9, loadLabel(R.string.take_screenshot),
            loadIcon(R.drawable.screenshot)) : null;

    /**
     * This has type 0 and no icon, and it is not in allActions, so parsing "GLOBAL 0" yields
     * disabledAction instead of this item.
     */
    public static ActionItem emptyAction = new ActionItem(0, loadLabel(R.string.none), null);
    public static ActionItem disabledAction = new ActionItem(0, loadLabel(R.string.none), loadIcon(R.drawable.forbid));
    public static ActionItem backAction = new ActionItem(1, loadLabel(R.string.back), loadIcon(R.drawable.back));
    public static ActionItem homeAction = new ActionItem(2, loadLabel(R.string.home), loadIcon(R.drawable.home));
    public static ActionItem recentsAction = new ActionItem(3, loadLabel(R.string.recents), loadIcon(R.drawable.recents));
    public static ActionItem notificationAction = new ActionItem(4, loadLabel(R.string.notification), loadIcon(R.drawable.wifi));
    public static ActionItem quickSettingsAction = new ActionItem(5, loadLabel(R.string.quick_settings), loadIcon(R.drawable.settings));
    public static ActionItem lockAction = new ActionItem(8, loadLabel(R.string.lock), loadIcon(R.drawable.lock));
    public static ActionItem lastAppAction = new ActionItem(10, loadLabel(R.string.last_app), loadIcon(R.drawable.last));
    public static ActionItem volumeAction = new ActionItem(11, loadLabel(R.string.volume), loadIcon(R.drawable.volume));
    public static ActionItem lightAction = new ActionItem(12, loadLabel(R.string.light), loadIcon(R.drawable.flashlight));
    public static ActionItem rotateAction = new ActionItem(13, loadLabel(R.string.rotate), loadIcon(R.drawable.rotation));

    /**
     * The index must equal actionType, because parse reads allActions[n] for "GLOBAL n". For
     * example, "GLOBAL 8" gives lockAction at index 8. The array is declared after the item fields
     * because static fields initialize in source order, and declared earlier it would capture
     * nulls.
     */
    public static final ActionItem[] allActions = new ActionItem[]{
            disabledAction, backAction, homeAction, recentsAction, notificationAction,
            quickSettingsAction, powerAction, splitAction,
            lockAction, screenshotAction, lastAppAction,
            volumeAction, lightAction, rotateAction};
    /**
     * Same fourteen entries as allActions, but here the index does not match actionType, so this
     * array cannot stand in for allActions in parse lookups.
     */
    public static final ActionItem[] actionOrder = new ActionItem[]{
            disabledAction, backAction, homeAction, recentsAction, lastAppAction,
            lockAction, lightAction, volumeAction, rotateAction,
            notificationAction, quickSettingsAction, powerAction, splitAction, screenshotAction};

    /**
     * Passing a null theme means the drawable is loaded from the app's resources without theme
     * attributes.
     */
    public static Drawable loadIcon(int res) {
        return ResourcesCompat.getDrawable(App.instance.getResources(), res, null);
    }

    public static String loadLabel(int res) {
        return App.instance.getString(res);
    }


}
