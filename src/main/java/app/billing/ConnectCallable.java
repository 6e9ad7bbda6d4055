/*
 * Completes a connect on the client's executor. It probes the bound service for its supported
 * levels, writes the support flags and the connection state on the client, and hands the outcome
 * to postResult for the main looper. It reads the disconnected flag under connection.lock, the
 * same lock ResultTask takes.
 */
package app.billing;

import com.android.billingclient.util.BillingHelper;

import java.util.concurrent.Callable;

/**
 * Runs on the client executor once the service is bound. It asks the service for the highest API
 * level it supports for subscriptions and for in-app items, sets the client's flags from them,
 * marks the client connected (state 2) and reports the outcome to the setup listener.
 */
public final class ConnectCallable implements Callable {
    public final BillingClientImpl.BillingServiceConnection connection;

    public ConnectCallable(BillingClientImpl.BillingServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public final Object call() {
        // disconnect() marks the connection as ended; a connect that comes after it does nothing.
        synchronized (connection.lock) {
            if (connection.disconnected) {
                return null;
            }
        }
        // The probe runs outside the lock, so a disconnect can still arrive while it runs.
        BillingClientImpl client = connection.outerClient();
        BillingResult result;
        try {
            String packageName = client.appContext.getPackageName();
            int subsLevel = highestSupportedLevel(client, packageName, "subs");
            // Level 3 sells subscriptions, level 5 replaces one subscription by another.
            client.isSubscriptionSupported = subsLevel >= 3;
            client.isSubscriptionUpdateSupported = subsLevel >= 5;
            if (subsLevel < 3) {
                BillingHelper.logVerbose("BillingClient", "In-app billing API does not support subscription on this device.");
            }
            int inAppLevel = highestSupportedLevel(client, packageName, "inapp");
            // Level 6 takes extra params in the buy intent, level 9 acknowledges purchases and
            // knows pending ones.
            client.isExtraParamsSupported = inAppLevel >= 6;
            client.isInAppSupported = inAppLevel >= 9;
            // In-app level 3 is the minimum for a usable connection. Below it the service is
            // dropped and the result is UNAVAILABLE, even if the subscription probe set its flags.
            if (inAppLevel >= 3) {
                client.connectionState = 2;
                result = BillingResponse.OK;
            } else {
                client.connectionState = 0;
                client.service = null;
                result = BillingResponse.UNAVAILABLE;
            }
        } catch (Exception ex) {
            // Any failure during the probe, such as the remote call throwing, resets the client to
            // state 0 and reports DISCONNECTED so the caller can reconnect.
            BillingHelper.logWarn("BillingClient", "Exception while checking if billing is supported; try to reconnect: " + ex);
            client.connectionState = 0;
            client.service = null;
            result = BillingResponse.DISCONNECTED;
        }
        BillingClientImpl.postResult(connection, result);
        return null;
    }

    /**
     * Returns the highest level from 9 down to 3 that the service supports for the type, or 0.
     */
    private static int highestSupportedLevel(BillingClientImpl client, String packageName, String type) {
        // Tries the levels from the top down and stops at the first answer of 0. For example, a
        // service that supports 6 but not 7 to 9 returns 6, which gives extra-params support but
        // no acknowledge support.
        for (int level = 9; level >= 3; level--) {
            if (client.service.isBillingSupported(level, packageName, type) == 0) {
                return level;
            }
        }
        return 0;
    }
}
