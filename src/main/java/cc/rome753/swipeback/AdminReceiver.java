/*
 * Receives the system broadcasts sent when this app's device admin is enabled or disabled. It
 * shows a toast for each and forwards the new state to the single static listener, if one is set.
 */
package cc.rome753.swipeback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

public class AdminReceiver extends BroadcastReceiver {

    public interface AdminStateListener {
        void onAdminStateChanged(boolean enabled);
    }

    /**
     * Only one listener is held at a time, so a later assignment replaces the earlier one; null
     * means no callback.
     */
    public static AdminStateListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception is caught and printed so that a failure here doesn't crash the process
        // while it handles the broadcast.
        try {
            String intentAction = intent.getAction();
            if ("android.app.action.DEVICE_ADMIN_ENABLED".equals(intentAction)) {
                Log.d("chao", "onReceive admin enabled");
                Toast.makeText(App.instance, R.string.enable_admin_toast, Toast.LENGTH_LONG).show();

                if(listener != null) listener.onAdminStateChanged(true);
            } else if ("android.app.action.DEVICE_ADMIN_DISABLED".equals(intentAction)) {
                Log.d("chao", "onReceive admin disabled");
                Toast.makeText(App.instance, R.string.disable_admin_toast, Toast.LENGTH_LONG).show();

                if(listener != null) listener.onAdminStateChanged(false);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

}
