/*
 * Holds the connection to the in-app billing service and runs blocking service calls on a worker
 * pool. When the service connects, BillingServiceConnection stores the binder interface and
 * submits connect work through executeAsync. executeAsync pairs each submitted task with a delayed
 * TimeoutTask on the main thread. Worker results return to the main thread through postSafely,
 * which posts onto the main-looper handler. connectionState, service and serviceConnection
 * together decide isReady, and the disconnect callback resets the first two.
 */
package app.billing;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ResultReceiver;
import android.util.Log;

import app.panel.BillingSetupListener;

import com.android.billingclient.util.BillingHelper;
import com.android.vending.billing.IInAppBillingService;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

@SuppressWarnings("unused")
public class BillingClientImpl extends BillingClient {

    // 2 means connected; 0 and 3 mean not connected
    public int connectionState = 0;
    public boolean pendingPurchasesEnabled;
    public boolean isInAppSupported;
    public boolean isSubscriptionSupported;
    public boolean isSubscriptionUpdateSupported;
    public boolean isExtraParamsSupported;
    public boolean isClosed;
    public boolean isLogging;
    public boolean isConnected;
    public boolean isConnecting;
    public IInAppBillingService service;
    public PurchaseManager purchaseManager;
    public Context appContext;
    public final int childDirected;
    public String accountName;
    public BillingServiceConnection serviceConnection;
    public final int underAgeOfConsent;
    /**
     * Read by AcknowledgeTask when building acknowledge extras; it comes from the billing ktx
     * BuildConfig when that class is present.
     */
    public final String sdkVersion;
    /**
     * Created on the first executeAsync call and reused after that; null until then.
     */
    public ExecutorService executor;
    /**
     * Built on the main-looper handler, so its results are delivered on the main thread.
     */
    public final ResultReceiver resultReceiver;
    /**
     * Main-looper handler: every postSafely task and every TimeoutTask runs on the main thread
     * through it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public BillingClientImpl(String accountName, boolean pendingPurchasesEnabled, int childDirected, Context activity, PurchasesListener purchaseListener, int underAgeOfConsent) {
        String sdkVersion;
        // VERSION_NAME is looked up reflectively, so the class works without that BuildConfig on
        // the classpath; a missing class or field, or any other failure, falls back to the fixed
        // string below.
        try {
            sdkVersion = (String) Class.forName("com.android.billingclient.ktx.BuildConfig")
                    .getField("VERSION_NAME")
                    .get(null);
        } catch (Exception e) {
            sdkVersion = "2.2.0";
        }
        this.resultReceiver = new BillingResultReceiver(this, handler);
        this.accountName = accountName;
        this.childDirected = childDirected;
        this.underAgeOfConsent = underAgeOfConsent;
        this.sdkVersion = sdkVersion;
        // Only the application context is kept, so the passed activity is not retained by this
        // client or by PurchaseManager.
        appContext = activity.getApplicationContext();
        purchaseManager = new PurchaseManager(this.appContext, purchaseListener);
        this.pendingPurchasesEnabled = pendingPurchasesEnabled;
    }

    public static void postSafely(BillingClientImpl client, Runnable runnable) {
        // Thread.interrupted() also clears the flag. A worker cancelled by TimeoutTask with
        // cancel(true) has its interrupt set, so if it reaches here with the flag still set, its
        // late result is dropped instead of reaching the listener after the timeout fallback.
        if (!Thread.interrupted()) {
            client.handler.post(runnable);
        }
    }

    /**
     * Sends result to the purchases listener with a null list and returns the same object, so a
     * caller can report and return it in one step.
     */
    public final BillingResult logBillingResult(BillingResult result) {
        purchaseManager.receiver.listener.onPurchasesUpdated(result, null);
        return result;
    }

    public final <T> Future<T> executeAsync(Callable<T> callable, long timeout, Runnable runnable) {
        // The timeout check fires at 95% of the budget, truncated to whole milliseconds: 30000 ms
        // gives 28500 ms.
        long millis = (long) (timeout * 0.95);

        // Fixed pool sized by BillingHelper.NUMBER_OF_CORES.
        if (executor == null) {
            executor = Executors.newFixedThreadPool(BillingHelper.NUMBER_OF_CORES);
        }

        Future future;
        try {
            future = executor.submit(callable);
        } catch (Exception ex) {
            BillingHelper.logWarn("BillingClient", "Async task throws exception " + ex);
            return null;
        }

        // The TimeoutTask is queued however quickly the task finishes; it does nothing if the
        // future is already done by then.
        handler.postDelayed(new TimeoutTask(future, runnable), millis);
        return future;
    }

    @Override
    public boolean isReady() {
        // All three must hold, so a connectionState of 2 with a cleared service still reports not
        // ready.
        return connectionState == 2 && service != null && serviceConnection != null;
    }

    public final BillingResult getState() {
        int i = connectionState;
        // Only 0 and 3 map to DISCONNECTED; any other value, 1 included, reports CONNECTED,
        // whereas isReady requires exactly 2.
        if (i == 0 || i == 3) {
            return BillingResponse.DISCONNECTED;
        }
        return BillingResponse.CONNECTED;
    }

    /**
     * Wraps result in a ResultTask for connection and posts it through the owning client's
     * main-thread handler, subject to the interrupt check in postSafely.
     */
    public static void postResult(BillingServiceConnection connection, BillingResult result) {
        postSafely(connection.outerClient(), new ResultTask(connection, result));
    }

    /**
     * Receives the bind callbacks for the billing service. lock keeps disconnect and
     * onServiceDisconnected from racing on listener.
     */
    public final class BillingServiceConnection implements ServiceConnection {
        /**
         * Guards listener and disconnected between disconnect and the service callbacks.
         */
        public final Object lock = new Object();
        public SetupListener listener;
        public boolean disconnected = false;

        public BillingServiceConnection(SetupListener listener, BillingResultReceiver receiver) {
            this.listener = listener;
        }

        /**
         * After this runs, onServiceDisconnected finds no listener and logs nothing; the
         * disconnected flag stays set.
         */
        public final void disconnect() {
            synchronized (lock) {
                listener = null;
                disconnected = true;
            }
        }

        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            BillingHelper.logVerbose("BillingClient", "Billing service connected.");
            // The service field is set before the connect work is submitted, so it is already in
            // place when that work starts on the pool.
            BillingClientImpl.this.service = IInAppBillingService.Stub.asInterface(service);
            // The connect work gets a 30000 ms budget; ConnectTimeoutTask runs if it is still
            // unfinished after 28500 ms.
            Future<?> future = executeAsync(new ConnectCallable(this), 30000L, new ConnectTimeoutTask(this));

            // Null means submission failed; the current state is posted at once so a result still
            // goes out for this connection.
            if (future == null) {
                BillingResult state = getState();
                postSafely(BillingClientImpl.this, new ResultTask(this, state));
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            BillingHelper.logWarn("BillingClient", "Billing service disconnected.");
            // Clearing both makes isReady false and getState report DISCONNECTED.
            BillingClientImpl.this.service = null;
            BillingClientImpl.this.connectionState = 0;
            // listener is read under lock because disconnect may clear it at the same time; the
            // cast requires it to be a BillingSetupListener.
            synchronized (lock) {
                if (listener != null) {
                    Log.d(((BillingSetupListener) listener).fragment.logTag, "onBillingServiceDisconnected");
                }
            }
        }

        /**
         * Lets static helpers such as postResult reach the enclosing client from a connection.
         */
        BillingClientImpl outerClient() {
            return BillingClientImpl.this;
        }
    }
}
