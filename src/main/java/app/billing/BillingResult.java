/*
 * Pairs a numeric response code with an optional debug message; Builder collects both fields and
 * build copies them into a new instance.
 */
package app.billing;

public final class BillingResult {
    public int responseCode = 0;
    public String debugMessage;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public int responseCode;
        public String debugMessage;

        public BillingResult build() {
            BillingResult result = new BillingResult();
            result.responseCode = responseCode;
            result.debugMessage = debugMessage;
            return result;
        }
    }
}
