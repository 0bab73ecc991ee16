// Stand-in for the Play services advertising-id service (not on this device): the binder that
// alberen.sdk.AdvertisingIdClient2 reaches by binding ACTION in PACKAGE. It answers the id set in
// advertisingId and the limit-ad-tracking flag. The start and the tests register it with
// Robolectric for that intent.
package com.google.android.gms.ads.identifier.internal;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.UUID;

public class AdvertisingIdServiceStandIn extends Binder {
	public static final String ACTION = "com.google.android.gms.ads.identifier.service.START";
	public static final String PACKAGE = "com.google.android.gms";
	private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
	/** The setting the service answers. */
	public static String advertisingId = UUID.randomUUID().toString();
	public static boolean limitAdTracking = false;

	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		if (code != 1 && code != 2)
			return super.onTransact(code, data, reply, flags);
		data.enforceInterface(DESCRIPTOR);
		reply.writeNoException();
		if (code == 1)
			reply.writeString(advertisingId);
		else
			reply.writeInt(limitAdTracking ? 1 : 0);
		return true;
	}
}
