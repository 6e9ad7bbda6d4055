package cc.rome753.swipeback;

import android.content.Intent;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;
import android.util.Log;

import app.panel.SwipeOverlay;
import app.ads.AppInfoFactory;

/**
 * Tile that mirrors SwipeOverlay.enabled. It stays in SwipeOverlay.listeners only between
 * onStartListening and onStopListening.
 */
public class QuickSettingService extends TileService implements Runnable {

    // Called when the user adds your tile.
    @Override
    public void onTileAdded() {
        Log.d("SwipeBack", "onTileAdded");
    }

    // Called when your app can update your tile.
    @Override
    public void onStartListening() {
        Log.d("SwipeBack", "onStartListening");
        refreshTile();
        SwipeOverlay.listeners.add(this);
    }

    // Called when your app can no longer update your tile.
    @Override
    public void onStopListening() {
        Log.d("SwipeBack", "onStopListening");
        SwipeOverlay.listeners.remove(this);
    }

    // Called when the user taps on your tile in an active or inactive state.
    @Override
    public void onClick() {
        // The state flips first. When it turns on without accessibility or overlay permission, the
        // main screen opens, and its onResume shows the check dialog.
        boolean enabled = !SwipeOverlay.enabled;
        SwipeOverlay.setEnabled(enabled);
        if(enabled && (!AppInfoFactory.isAccessibilityEnabled(this) || !AppInfoFactory.canDrawOverlay())) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityAndCollapse(intent);
        }
    }

    @Override
    public void onTileRemoved() {
        Log.d("SwipeBack", "onTileRemoved");
    }

    public final void refreshTile() {
        Tile tile = getQsTile();
        // getQsTile() can return null when the tile is not bound.
        if (tile != null) {
            tile.setState(SwipeOverlay.enabled ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE);
            tile.updateTile();
        }
    }

    @Override
    public void run() {
        refreshTile();
    }

}
