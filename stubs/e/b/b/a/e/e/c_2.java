// Stand-in for the Play billing service interface's binder stub (not served), under the shrunk
// name its callers use. A service's binder extends it; a(IBinder) gives the client the interface.
package e.b.b.a.e.e;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class c_2 extends Binder implements a {
    public static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    public c_2() {
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * The interface behind a binder from the same process, null for any other binder (no
     * cross-process proxy is needed here).
     */
    public static a a(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof a ? (a) local : null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
