/*
 * Keeps one gesture configuration, eight ActionItem slots plus three float sensitivities, in a
 * SharedPreferences file chosen by name. load opens the file and parses each stored string with a
 * fallback for each slot. save writes every slot back as ActionItem.toString text under the same
 * short keys, so save needs an earlier load to set prefs. There are two shared instances, current
 * and defaults.
 */
package app.action;

import android.app.Activity;
import android.content.SharedPreferences;

import cc.rome753.swipeback.App;

import app.ads.AppInfoFactory;

public class ActionPrefs {

    public SharedPreferences prefs;
    public ActionSet actions = new ActionSet();
    public Sensitivity sensitivity = new Sensitivity();
    
    public static ActionPrefs current = new ActionPrefs();
    public static ActionPrefs defaults = new ActionPrefs();


    public static class ActionSet {
        public ActionItem edge, bottom, side, edgeTap, bottomLong, sideLong, sideTap, edgeDoubleTap;
    }
    
    public static class Sensitivity {
        public float distance, horizontal, vertical;
    }
    
    /**
     * Each key gets its own edit and apply, and apply writes to disk asynchronously. Each slot
     * must be non-null here, which load guarantees because every fallback it passes is a non-null
     * catalog item.
     */
    public void save() {
        prefs.edit().putString("a", actions.edge.toString()).apply();
        prefs.edit().putString("at", actions.edgeTap.toString()).apply();
        prefs.edit().putString("att", actions.edgeDoubleTap.toString()).apply();
        prefs.edit().putString("ab", actions.bottom.toString()).apply();
        prefs.edit().putString("abb", actions.bottomLong.toString()).apply();
        prefs.edit().putString("a1", actions.side.toString()).apply();
        prefs.edit().putString("a1tt", actions.sideTap.toString()).apply();
        prefs.edit().putString("a1bb", actions.sideLong.toString()).apply();

        prefs.edit().putFloat("d", sensitivity.distance).apply();
        prefs.edit().putFloat("dh", sensitivity.horizontal).apply();
        prefs.edit().putFloat("dv", sensitivity.vertical).apply();
    }
    
    public void load(String name) {
        this.prefs = App.instance.getSharedPreferences(name, Activity.MODE_PRIVATE);
        // A missing key reads as null, and parse turns that into the fallback. For example, a
        // fresh file gives edge = backAction and edgeTap = recentsAction.
        actions.edge = ActionItem.parse(prefs.getString("a", null), ActionCatalog.backAction);
        actions.edgeTap = ActionItem.parse(prefs.getString("at", null), ActionCatalog.recentsAction);
        actions.edgeDoubleTap = ActionItem.parse(prefs.getString("att", null), ActionCatalog.lastAppAction);
        actions.bottom = ActionItem.parse(prefs.getString("ab", null), ActionCatalog.homeAction);
        actions.bottomLong = ActionItem.parse(prefs.getString("abb", null), ActionCatalog.notificationAction);
        // The fallback is lockAction only when AppInfoFactory.isLockSupported() returns true, and
        // disabledAction otherwise.
        actions.side = ActionItem.parse(prefs.getString("a1", null),
                AppInfoFactory.isLockSupported() ? ActionCatalog.lockAction : ActionCatalog.disabledAction);
        actions.sideTap = ActionItem.parse(prefs.getString("a1tt", null), ActionCatalog.disabledAction);
        actions.sideLong = ActionItem.parse(prefs.getString("a1bb", null), ActionCatalog.disabledAction);

        // Missing floats take these defaults: distance 0.02, horizontal 0.3, vertical 0.05.
        sensitivity.distance = prefs.getFloat("d", .02f);
        sensitivity.horizontal = prefs.getFloat("dh", .3f);
        sensitivity.vertical = prefs.getFloat("dv", .05f);
    }
    
}
