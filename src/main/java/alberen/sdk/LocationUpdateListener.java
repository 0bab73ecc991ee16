/*
 * Keeps a caller's two-slot coordinate array current. Each location fix overwrites index 0 with
 * latitude and index 1 with longitude, so whoever holds the array sees the newest values without
 * another call; the provider callbacks do nothing.
 */
package alberen.sdk;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class LocationUpdateListener implements LocationListener
{
    private final double[] coords;
    final DeviceInfo       owner;

    LocationUpdateListener(DeviceInfo paramdeviceinfo, double[] paramArrayOfDouble)
    {
        owner = paramdeviceinfo;
        coords = paramArrayOfDouble;
    }

    @Override
    public final void onLocationChanged(Location location)
    {
        double d0 = location.getLatitude();
        double d1 = location.getLongitude();
        coords[0] = d0;
        coords[1] = d1;
    }

    @Override
    public final void onProviderDisabled(String s)
    {
    }

    @Override
    public final void onStatusChanged(String s, int i, Bundle bundle)
    {
    }

    @Override
    public final void onProviderEnabled(String s)
    {
    }
}
