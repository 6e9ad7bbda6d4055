/*
 * Orders AppInfo entries by className, ascending and case-sensitive, via String.compareTo.
 */
package app.ads;

import app.action.AppInfo;

import java.util.Comparator;

public final class AppLabelComparator implements Comparator<AppInfo> {

    @Override
    public int compare(AppInfo a1, AppInfo a2) {
        return a1.className.compareTo(a2.className);
    }
}
