package app.wallet.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * The superclass for binder proxies, which holds the binder and the interface name
 * which is written to each transact request.
 */
public class BaseBinderProxy implements IInterface {

    /**
     * This is always "com.google.android.gms.tapandpay.internal.ITapAndPayService".
     */
    private final String descriptor;

    /**
     * The binder instance associated with this proxy.
     */
    private final IBinder binder;

    protected BaseBinderProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = "com.google.android.gms.tapandpay.internal.ITapAndPayService";
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.binder;
    }

    /**
     * Return a new parcel containing the binder interface which should be sent in all transactions.
     */
    protected final Parcel createRequest() {
        // The caller owns this parcel until transact recycles it. It must not be reused after
        // transact.
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    /**
     * Executes a method in the service associated with this proxy and throws any remote exceptions.
     * <p>
     *
     * @param what The constant value identifying the remote method to be invoked.
     * @param data The data to be sent with the call.
     */
    protected final void transact(int what, Parcel data) {
        // Flags 0 makes this a two-way call, so the calling thread blocks until the service
        // replies.
        try {
            Parcel statusResult = Parcel.obtain();
            try {
                binder.transact(what, data, statusResult, 0);
                // Rethrows any exception the service wrote into the reply, so remote failures
                // surface here.
                statusResult.readException();
            } finally {
                // Both parcels are recycled even when the call throws. Callers must not touch data
                // afterwards.
                data.recycle();
                statusResult.recycle();
            }
        } catch (Throwable th) {
            // Propagates checked exceptions such as RemoteException without declaring them. The
            // throw keyword is never reached; it only satisfies the compiler.
            throw rethrow(th);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The unchecked cast is erased at run time, so the original Throwable is thrown unchanged.
        throw (T) th;
    }
}
