/*
 * Robolectric tests of ExcludeActivity and the static SwipeService.excludedPackages set it edits.
 * Adding apps goes through the shared app picker; without the purchase only one app is allowed.
 * Stopping the activity writes the set and the "exclude" preference file, with the package names
 * as keys. SwipeService.onCreate rebuilds the set from that file. The landscape switch is stored
 * inverted in KEY_ENABLE_LANDSCAPE.
 */
package cc.rome753.swipeback;

import static cc.rome753.swipeback.CustomActivityTest.idle;
import static cc.rome753.swipeback.CustomActivityTest.installApp;
import static cc.rome753.swipeback.CustomActivityTest.pickerList;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import app.util.Prefs;

@RunWith(RobolectricTestRunner.class)
public class ExcludeActivityTest {

    @Before
    public void clearExcluded() {
        // The set is static, so it is emptied before each test; otherwise packages added in one
        // test would show up in the next.
        SwipeService.excludedPackages.clear();
    }

    /**
     * Returns the label shown in row i of the list.
     */
    static String rowText(RecyclerView rv, int i) {
        return ((TextView) rv.getChildAt(i).findViewById(R.id.tv)).getText().toString();
    }

    // The picker adds one app without the purchase, then pro_required; the landscape switch stores its
    // value inverted; stop writes the set and the "exclude" file, which SwipeService.onCreate reads back.
    @Test
    public void addOneAppSwitchLandscapeAndRoundTrip() throws Exception {
        installApp("com.example.notes", "Notes");
        ActivityController<ExcludeActivity> controller = Robolectric.buildActivity(ExcludeActivity.class).setup();
        ExcludeActivity activity = controller.get();
        assertEquals(0, activity.binding.rv.getChildCount());

        CompoundButton landscape = activity.binding.landscape.toggle;
        assertFalse(landscape.isChecked());
        landscape.performClick();
        // Checking the switch stores 0 under KEY_ENABLE_LANDSCAPE, the value inverted from the
        // switch.
        assertEquals(0, Prefs.getInt("KEY_ENABLE_LANDSCAPE", 1));

        activity.binding.llAdd.performClick();
        idle();
        RecyclerView apps = pickerList(activity);
        assertEquals(1, apps.getChildCount());
        apps.getChildAt(0).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("AppsDialog"));
        assertEquals(1, activity.binding.rv.getChildCount());
        assertEquals("Notes", rowText(activity.binding.rv, 0));

        // With one app listed and no purchase, a second add shows a toast in place of the picker.
        activity.binding.llAdd.performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("AppsDialog"));
        assertEquals(activity.getString(R.string.pro_required), ShadowToast.getTextOfLatestToast());

        controller.pause().stop();
        HashSet<String> expected = new HashSet<>(Collections.singleton("com.example.notes"));
        assertEquals(expected, SwipeService.excludedPackages);
        assertEquals(expected, App.instance.getSharedPreferences("exclude", Context.MODE_PRIVATE).getAll().keySet());
        // Clearing the set and then creating the service shows that onCreate alone rebuilds it
        // from the "exclude" file.
        SwipeService.excludedPackages.clear();
        Robolectric.setupService(SwipeService.class);
        assertEquals(expected, SwipeService.excludedPackages);
    }

    // The list shows the installed excluded apps; delete removes a row; with the purchase add opens the
    // picker again; stop drops the deleted and uninstalled packages from the set and the file.
    @Test
    public void deleteRowAndRewriteOnStop() throws Exception {
        installApp("com.example.notes", "Notes");
        installApp("com.example.maps", "Maps");
        SharedPreferences exclude = App.instance.getSharedPreferences("exclude", Context.MODE_PRIVATE);
        // Three packages are excluded, but com.example.gone is not installed, so only two rows may
        // appear.
        for (String p : new String[]{"com.example.notes", "com.example.maps", "com.example.gone"}) {
            exclude.edit().putString(p, "").apply();
            SwipeService.excludedPackages.add(p);
        }
        // A stored 0 must show the landscape switch as checked, the reverse of what the first test
        // writes.
        Prefs.putInt("KEY_ENABLE_LANDSCAPE", 0);
        ActivityController<ExcludeActivity> controller = Robolectric.buildActivity(ExcludeActivity.class).setup();
        ExcludeActivity activity = controller.get();
        assertTrue(activity.binding.landscape.toggle.isChecked());
        RecyclerView rv = activity.binding.rv;
        assertEquals(2, rv.getChildCount());
        // The row order is not fixed, so the Maps row is found by its label.
        int maps = "Maps".equals(rowText(rv, 0)) ? 0 : 1;
        rv.getChildAt(maps).findViewById(R.id.view_delete).performClick();
        idle();
        assertEquals(1, rv.getChildCount());
        assertEquals("Notes", rowText(rv, 0));

        // With the purchase, add opens the picker even though an app is already listed.
        Prefs.getPreferences().edit().putBoolean("sb_remove_ads", true).apply();
        activity.binding.llAdd.performClick();
        idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("AppsDialog"));

        controller.pause().stop();
        // Stopping rewrites both the set and the file with only Notes: Maps was deleted, and the
        // uninstalled package is dropped.
        HashSet<String> expected = new HashSet<>(Arrays.asList("com.example.notes"));
        assertEquals(expected, SwipeService.excludedPackages);
        assertEquals(expected, exclude.getAll().keySet());
    }
}
