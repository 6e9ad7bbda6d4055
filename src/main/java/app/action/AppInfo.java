/*
 * Plain holder for one app's label, package name, class name and icon, set by the constructor and
 * mutable through public fields.
 */
package app.action;

import android.graphics.drawable.Drawable;

public class AppInfo {
    public String label;
    public String packageName;
    public String className;
    public Drawable icon;

    public AppInfo(String label, String packageName, String className, Drawable icon) {
        this.label = label;
        this.packageName = packageName;
        this.className = className;
        this.icon = icon;
    }
}
