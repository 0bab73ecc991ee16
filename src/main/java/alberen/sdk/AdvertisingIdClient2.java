/*
 * Reads the device's advertising ID and limit-ad-tracking flag by binding directly to the Google
 * Play services advertising ID service and calling it through raw Binder transactions.
 * getAdvertisingInfo binds with a BinderConnection, then waits in takeBinder until
 * onServiceConnected hands over the IBinder. It wraps that binder in AdvertisingIdService to make
 * the two calls and unbinds in a finally block. A null result means the bind was refused or some
 * step threw.
 */
package alberen.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.concurrent.LinkedBlockingQueue;

/*********************************************************************************************
 * Obtaining access to the Google Play Services advertising identifier.
 */
public final class AdvertisingIdClient2 {

    public static AdInfo getAdvertisingInfo(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending",
                    0);
        } catch (Exception e) {
        }
        BinderConnection conn = new BinderConnection();
        Intent intent = new Intent(
                "com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // When bindService returns false, nothing is bound, so the method skips unbinding and
        // returns null.
        if (context.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
            try {
                AdvertisingIdService adapter = new AdvertisingIdService(
                        conn.takeBinder());
                return new AdInfo(adapter.getAdvertisingId(),
                        adapter.isLimitAdTrackingEnabled());
            } catch (Exception localException3) {
            } finally {
                // Runs whether both calls succeed or one throws, so the binding is always released
                // once it was made.
                context.unbindService(conn);
            }
        }
        return null;
    }

    /**
     * Immutable holder for the two values read from the service.
     */
    public final static class AdInfo {
        private final String advertisingId;
        private final boolean limitAdTracking;

        AdInfo(String advertisingId, boolean limitAdTrackingEnabled) {
            this.advertisingId = advertisingId;
            this.limitAdTracking = limitAdTrackingEnabled;
        }

        public final String getId() {
            return this.advertisingId;
        }
    }

    /**
     * Passes the binder from the binding callback to the waiting caller through a queue that holds
     * at most one element. The taken flag allows one takeBinder call per connection; a second call
     * throws IllegalStateException.
     */
    private final static class BinderConnection implements ServiceConnection {
        boolean taken;
        private final LinkedBlockingQueue<IBinder> binderQueue;

        private BinderConnection() {
            taken = false;
            binderQueue = new LinkedBlockingQueue<IBinder>(1);
        }

        @Override
        public final void onServiceConnected(final ComponentName name,
                                             final IBinder service) {
            try {
                binderQueue.put(service);
            } catch (InterruptedException localInterruptedException) {
            }
        }

        @Override
        public final void onServiceDisconnected(final ComponentName name) {
        }

        public final IBinder takeBinder() throws InterruptedException {
            if (taken)
                throw new IllegalStateException();
            taken = true;
            // Blocks until onServiceConnected has put the binder. An interrupt surfaces as
            // InterruptedException, which getAdvertisingInfo catches and turns into null.
            return this.binderQueue.take();
        }
    }

    /**
     * Client side of the remote interface. Each call writes the interface token, transacts with a
     * fixed code, rethrows any remote exception through readException, and then reads the reply.
     */
    private final static class AdvertisingIdService implements IInterface {
        private IBinder remote;

        public AdvertisingIdService(IBinder adapterChannel) {
            remote = adapterChannel;
        }

        public final IBinder asBinder() {
            return remote;
        }

        public final String getAdvertisingId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                remote.transact(1, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                // Both parcels come from a pool and are recycled whatever happens, because
                // transact or readException may throw.
                reply.recycle();
                data.recycle();
            }

        }

        public final boolean isLimitAdTrackingEnabled() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                data.writeInt(1);
                remote.transact(2, data, reply, 0);
                reply.readException();
                // Any nonzero int reads as true and zero as false.
                int j = reply.readInt();
                boolean bool = false;
                if (j != 0) {
                    bool = true;
                }
                return bool;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
