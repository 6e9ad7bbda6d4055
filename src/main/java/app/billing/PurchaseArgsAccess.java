/*
 * Marker type used only as a parameter; its private constructor makes null its only value.
 */
package app.billing;

/**
 * The parameter type of PurchaseArgs' constructor. It has no instances: callers pass null.
 */
public final class PurchaseArgsAccess {
    private PurchaseArgsAccess() {}
}
