/*
 * Runs on the main looper after postResult. It checks the listener under connection.lock, the lock
 * under which ConnectCallable reads the disconnected flag, so a listener cleared there is not
 * called.
 */
package app.billing;

/**
 * Main-looper half of a connect: tells the connection's setup listener how it ended, unless the
 * connection was ended first.
 */
public final class ResultTask implements Runnable {
    public final BillingClientImpl.BillingServiceConnection connection;
    public final BillingResult result;

    public ResultTask(BillingClientImpl.BillingServiceConnection connection, BillingResult result) {
        this.connection = connection;
        this.result = result;
    }

    @Override
    public final void run() {
        synchronized (connection.lock) {
            if (connection.listener != null) {
                connection.listener.onBillingSetupFinished(result);
            }
        }
    }
}
