/*
 * Timeout path of a connect: it clears the client's connection, then posts TIMEOUT through the
 * same postResult route that ConnectCallable uses.
 */
package app.billing;

/**
 * Runs when the connect check took too long: drops the service and reports the timeout.
 */
public final class ConnectTimeoutTask implements Runnable {
    public final BillingClientImpl.BillingServiceConnection connection;

    public ConnectTimeoutTask(BillingClientImpl.BillingServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public final void run() {
        BillingClientImpl client = connection.outerClient();
        // The state and the service are reset before posting, so the listener sees a disconnected
        // client.
        client.connectionState = 0;
        client.service = null;
        BillingClientImpl.postResult(connection, BillingResponse.TIMEOUT);
    }
}
