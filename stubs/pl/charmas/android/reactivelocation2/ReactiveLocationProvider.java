// Stand-in for ReactiveLocationProvider (it needs Google Play services; here the device's GPS provider, which Robolectric's ShadowLocationManager can feed): last fix, settings check, updates.
package pl.charmas.android.reactivelocation2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import io.reactivex.Observable;

public class ReactiveLocationProvider {
    private final Context context;

    public ReactiveLocationProvider(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Emits the GPS provider's last known location if there is one, then completes. */
    public Observable<Location> getLastKnownLocation() {
        return Observable.create(emitter -> {
            Location last = manager().getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) emitter.onNext(last);
            emitter.onComplete();
        });
    }

    /** SUCCESS when GPS is on; otherwise RESOLUTION_REQUIRED, resolved by the location source settings screen. */
    public Observable<LocationSettingsResult> checkLocationSettings(LocationSettingsRequest request) {
        return Observable.fromCallable(() -> {
            if (manager().isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                return new LocationSettingsResult(new Status(CommonStatusCodes.SUCCESS));
            }
            PendingIntent settings = PendingIntent.getActivity(context, 0,
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            return new LocationSettingsResult(
                    new Status(CommonStatusCodes.RESOLUTION_REQUIRED, "GPS is off", settings));
        });
    }

    /** Each GPS fix, delivered on the main Looper, at most request.getNumUpdates(); stops listening when disposed. */
    public Observable<Location> getUpdatedLocation(LocationRequest request) {
        return Observable.create(emitter -> {
            LocationManager manager = manager();
            int max = request.getNumUpdates();
            LocationListener listener = new LocationListener() {
                private int count;

                @Override
                public void onLocationChanged(Location location) {
                    if (emitter.isDisposed() || count >= max) return;
                    count++;
                    emitter.onNext(location);
                    if (count >= max) {
                        manager.removeUpdates(this);
                        emitter.onComplete();
                    }
                }
            };
            emitter.setCancellable(() -> manager.removeUpdates(listener));
            // minTime 0: every fix the provider reports is passed on. A SecurityException (no permission)
            // thrown here reaches onError through Observable.create.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L,
                    request.getSmallestDisplacement(), listener, Looper.getMainLooper());
        });
    }
}
