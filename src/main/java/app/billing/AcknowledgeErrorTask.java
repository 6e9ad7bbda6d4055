package app.billing;

public final class AcknowledgeErrorTask implements Runnable {
	public final AcknowledgeTask parent;
	public final Exception exception;

	public AcknowledgeErrorTask(AcknowledgeTask parent, Exception ex) {
		this.parent = parent;
		this.exception = ex;
	}

	@Override
	public final void run() {
		String str = "BillingClient";
		String toString = String.valueOf(exception);
		e.a.a.b.a.b(str, toString.length() != 0
				? "Error acknowledge purchase; ex: ".concat(toString)
				: new String("Error acknowledge purchase; ex: "));
		// Every exception maps to DISCONNECTED, whatever its type.
		parent.listener.onResult(BillingResponse.DISCONNECTED);
	}
}
