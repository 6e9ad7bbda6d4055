// Stand-in for the Play billing library's helper (not served): logging, the response code and
// debug message of a service Bundle, the acknowledge extras and the core count that sizes the
// client's thread pool.
package com.android.billingclient.util;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.billing.PurchaseArgs;

public final class BillingHelper {
    /**
     * Number of processors: the size of the client's thread pool.
     */
    public static final int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();

    private BillingHelper() {}

    /**
     * Logs a message at verbose level.
     */
    public static void logVerbose(String tag, String message) {
        Log.v(tag, message);
    }

    /**
     * Logs a warning.
     */
    public static void logWarn(String tag, String message) {
        Log.w(tag, message);
    }

    /**
     * The RESPONSE_CODE of a service bundle: 6 (error) for a null bundle or a value of another
     * type, 0 (OK) when the key is missing.
     */
    public static int getResponseCodeFromBundle(Bundle bundle, String tag) {
        if (bundle == null) {
            logWarn(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            logVerbose(tag, "getResponseCodeFromBundle() got null response code, assuming OK");
            return 0;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        logWarn(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return 6;
    }

    /**
     * The DEBUG_MESSAGE of a service bundle, "" when there is none.
     */
    public static String getDebugMessageFromBundle(Bundle bundle, String tag) {
        if (bundle == null) {
            logWarn(tag, "Unexpected null bundle received!");
            return "";
        }
        Object message = bundle.get("DEBUG_MESSAGE");
        if (message == null) {
            logVerbose(tag, "getDebugMessageFromBundle() got null debug message");
            return "";
        }
        if (message instanceof String) {
            return (String) message;
        }
        logWarn(tag, "Unexpected type for debug message: " + message.getClass().getName());
        return "";
    }

    /**
     * The extras of an acknowledge request: the library version and, when set, the developer
     * payload (PurchaseArgs.sku).
     */
    public static Bundle constructExtraParamsForAcknowledgePurchase(PurchaseArgs args, String libraryVersion) {
        Bundle extras = new Bundle();
        extras.putString("playBillingLibraryVersion", libraryVersion);
        // In this stub the developer payload comes from PurchaseArgs.sku; the library takes it
        // from the developer payload of the acknowledge parameters.
        if (!TextUtils.isEmpty(args.sku)) {
            extras.putString("developerPayload", args.sku);
        }
        return extras;
    }
}
