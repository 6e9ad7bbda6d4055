/*
 * Mutable holder of sku and packageName; the constructor ignores its argument, so both fields
 * start null until set directly.
 */
package app.billing;

@SuppressWarnings("unused")
public final class PurchaseArgs {
	public String sku;
	public String packageName;

	public PurchaseArgs(PurchaseArgsAccess access) {}
}
