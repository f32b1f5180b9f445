package stubs;

import android.app.Activity;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;

/**
 * Stand-in for the device's location under Robolectric, where Google Play services never answers:
 * a shadow of LocationServices whose client reports {@link #lastLocation} as the cached fix (null:
 * none yet) and delivers {@link #update} to a location request. robolectric.properties enables it.
 */
@Implements(LocationServices.class)
public class ShadowLocationServices {
    public static Location lastLocation = fix(12.2958, 76.6394);
    public static Location update = fix(12.2958, 76.6394);

    public static Location fix(double latitude, double longitude) {
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity) {
            @Override
            public Task<Location> getLastLocation() {
                return Tasks.forResult(lastLocation);
            }

            @Override
            public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
                new Handler(looper).post(() -> callback.onLocationResult(LocationResult.create(Collections.singletonList(update))));
                return Tasks.forResult(null);
            }
        };
    }
}
