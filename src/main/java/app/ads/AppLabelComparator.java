package app.ads;

import app.action.AppInfo;

import java.util.Comparator;

public final class AppLabelComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        final AppInfo a1 = (AppInfo) o1;
        final AppInfo a2 = (AppInfo) o2;
        // Orders by className with case-sensitive String order, not by label.
        return a1.className.compareTo(a2.className);
    }
}
