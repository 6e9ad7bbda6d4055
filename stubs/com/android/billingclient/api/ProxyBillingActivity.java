// Stand-in for the Play billing library's ProxyBillingActivity (not served): starts the buy intent
// it is given and hands the purchase screen's result to the client's result receiver.
package com.android.billingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.android.billingclient.util.BillingHelper;

public class ProxyBillingActivity extends Activity {
    private static final String TAG = "ProxyBillingActivity";
    private static final int REQUEST_CODE_LAUNCH_ACTIVITY = 100;

    private ResultReceiver resultReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Recreated while the purchase screen is open: keep waiting for its result.
            resultReceiver = savedInstanceState.getParcelable("result_receiver");
            return;
        }
        BillingHelper.logVerbose(TAG, "Launching Play Store billing flow");
        resultReceiver = getIntent().getParcelableExtra("result_receiver");
        PendingIntent buyIntent = getIntent().getParcelableExtra("BUY_INTENT");
        try {
            startIntentSenderForResult(buyIntent.getIntentSender(), REQUEST_CODE_LAUNCH_ACTIVITY, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException | NullPointerException ex) {
            BillingHelper.logWarn(TAG, "Got exception while trying to start a purchase flow: " + ex);
            if (resultReceiver != null) {
                resultReceiver.send(6, null);
            }
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LAUNCH_ACTIVITY) {
            Bundle extras = data == null ? null : data.getExtras();
            // A purchase screen closed without data was cancelled by the user (code 1).
            int responseCode = extras == null && resultCode == RESULT_CANCELED ? 1 : BillingHelper.getResponseCodeFromBundle(extras, TAG);
            if (resultCode != RESULT_OK || responseCode != 0) {
                BillingHelper.logWarn(TAG, "Activity finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode);
            }
            if (resultReceiver != null) {
                resultReceiver.send(responseCode, extras);
            }
        } else {
            BillingHelper.logWarn(TAG, "Got onActivityResult with wrong requestCode: " + requestCode + "; skipping...");
        }
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("result_receiver", resultReceiver);
    }
}
