package app.billing;

/**
 * The parameter type of BillingResult.Builder's constructor. It has no instances: callers pass
 * null.
 */
public final class BuilderAccess {
    private BuilderAccess() {}
}
