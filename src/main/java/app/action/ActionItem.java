package app.action;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import cc.rome753.swipeback.App;

/**
 * One gesture target: either a catalog action chosen by actionType, or an app launch with type 0
 * that names packageName and className.
 */
public class ActionItem {
    public String label;
    public Drawable icon;
    public int actionType;
    public String packageName;
    public String className;

    public ActionItem(String label, Drawable icon, int actionType, String packageName, String className) {
        this.label = label;
        this.icon = icon;
        this.actionType = actionType;
        this.packageName = packageName;
        this.className = className;
    }

    /**
     * Used for catalog entries. It leaves packageName and className null.
     */
    public ActionItem(int actionType, String label, Drawable icon) {
        this.label = label;
        this.icon = icon;
        this.actionType = actionType;
    }

    /**
     * Reads the text that toString writes. Any of these returns defaultAction: null input, fewer
     * than two tokens, an unknown tag, an action this Android version lacks, or a thrown exception
     * such as a bad number, an index out of range, a missing third token or an uninstalled package.
     */
    public static ActionItem parse(String s, ActionItem defaultAction) {
        if (s == null) {
            return defaultAction;
        }
        String[] args = s.split(" ");
        if (args.length < 2)
            return defaultAction;
        try {
            // GLOBAL 1
            if (TextUtils.equals("GLOBAL", args[0])) {
                int actionType = Integer.parseInt(args[1]);
                // The stored number is used as an index into allActions, whose position equals
                // actionType.
                ActionItem ai = ActionCatalog.allActions[actionType];
                // Slots of actions this Android version lacks are null.
                return ai != null ? ai : defaultAction;
            }
            // APP packageName className
            else if (TextUtils.equals("APP", args[0])) {
                PackageManager pm = App.instance.getPackageManager();
                String packageName = args[1];
                String className = args[2];
                ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
                String label = ai.loadLabel(pm).toString();
                Drawable icon = pm.getApplicationIcon(packageName);
                return new ActionItem(label, icon, 0, packageName, className);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultAction;
    }

    @Override
    public String toString() {
        // disabledAction has type 0 like app items. It is matched by identity so that it
        // round-trips as "GLOBAL 0".
        if (this == ActionCatalog.disabledAction || actionType > 0) {
            return "GLOBAL " + actionType;
        } else {
            return "APP " + packageName + " " + className;
        }
    }

}
