/*
 * Decodes one of thirty parcelable kinds from an Android Parcel, and the integer passed at
 * construction picks the kind. Each branch of createFromParcel follows the same path. ParcelReader
 * gives the end position of the object, and a loop reads one header int per field. The low 16 bits
 * of that header pick a case, and ParcelReader reads the value into a local that starts at a
 * default. After the loop the locals go to a constructor or are copied onto a new options object.
 * newArray switches on the same selector, so each array it returns matches the objects
 * createFromParcel builds, and any selector outside 0 to 28 falls to the map options branch in
 * both methods.
 */
package app.location.parcel;

import android.app.PendingIntent;
import android.location.Location;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;
import android.view.View;
import android.widget.RemoteViews;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import app.core.ParcelReader;

import java.util.ArrayList;
import java.util.List;

import identity.ClientIdentity;

import tiles.TileProviderProxy;
import tiles.TileOverlayConstants;
import tiles.TileProviderDelegate;

import location.ActivityTransition;
import location.LocationRequestInternal;
import location.LocationSettingsRequest;
import location.LocationSettingsStates;
import location.LocationSettingsResult;
import location.CurrentLocationRequest;

import mapmodel.BitmapDescriptorWrapper;
import mapmodel.PatternOptions;
import mapmodel.MarkerOptions;
import mapmodel.TitleOptions;
import mapmodel.InfoWindowOptions;
import mapmodel.ArcOptions;
import mapmodel.PolygonOptions;
import mapmodel.PolylineOptions;
import mapmodel.ProxyListener;
import mapmodel.CircleOptions;
import mapmodel.WeightedLatLng;
import mapmodel.TileOverlayOptions;
import mapmodel.GroundOverlayOptions;
import mapmodel.LatLngBoundsCorners;

import wrapper.BitmapDescriptor;
import wrapper.BitmapDescriptorFactory;

import util.CameraUpdateFactory;

/**
 * Reads the parcelable selected by {@code type} from a parcel.
 */
public final class MapTypeCreator implements Parcelable.Creator {
    /**
     * Selects the branch in both createFromParcel and newArray. It is final and set once, so one
     * instance always decodes the same kind. Any value outside 0 to 28, negative ones included,
     * selects the map options branch.
     */
    public final int type;

    /**
     * No range check is made here; the mapping from values to kinds exists only in the two switch
     * statements below.
     */
    public MapTypeCreator(int type) {
        this.type = type;
    }

    /**
     * Reads one object from the parcel's current position. Fields may arrive in any order. If a
     * field number appears twice, the last value read is kept. If a field never appears, its local
     * keeps the default declared before the loop. The parcel cursor is shared with the caller, and
     * nested objects read through ParcelReader.createParcelable or createTypedList move the same
     * cursor forward.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Each case label here must stay paired with the same label in newArray, or a typed array
        // built by newArray would not accept the objects returned here.
        switch (type) {
            case 0: {
                // validateObjectHeader returns the absolute parcel position where this object's
                // fields stop. The loop compares dataPosition against it, so several objects
                // written back to back are read one at a time.
                int end = ParcelReader.validateObjectHeader(parcel);
                byte[] bytes = null;
                // The loop ends only if every pass moves the cursor forward, so each case, the
                // default included, must consume its field through a ParcelReader call.
                while (parcel.dataPosition() < end) {
                    // The whole header int is passed to each ParcelReader call, so the reader sees
                    // everything the header encodes, not just the field number.
                    int header = parcel.readInt();
                    // Casting to char keeps the low 16 bits as an unsigned number. For example, a
                    // header of 0x00080002 selects case 2.
                    switch ((char) header) {
                        // Only field 2 is read for this kind; field 1 and every other number go to
                        // the default branch.
                        case 2:
                            bytes = ParcelReader.createByteArray(parcel, header);
                            break;
                        // Field numbers with no case are handed to skipUnknownField, so the loop
                        // resumes at the next header instead of reading this field's payload as a
                        // header.
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                // Called with the same end that bounded the loop, after every field up to that
                // position has been consumed.
                ParcelReader.ensureAtEnd(parcel, end);
                // bytes stays null when field 2 never appears.
                return new ByteArrayHolder(bytes);
            }
            case 1: {
                int end = ParcelReader.validateObjectHeader(parcel);
                byte[] bytes = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        // For this kind the byte array sits in field 1, not in field 2 as it does
                        // for kind 0.
                        case 1:
                            bytes = ParcelReader.createByteArray(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new ByteArrayArrayHolder(bytes);
            }
            case 2: {
                int end = ParcelReader.validateObjectHeader(parcel);
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            // The PendingIntent is built by the platform's own CREATOR through
                            // ParcelReader, which advances the shared cursor past the nested
                            // object.
                            pendingIntent = (PendingIntent) ParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // pendingIntent stays null if field 1 never appears.
                return new PendingIntentHolder(pendingIntent);
            }
            case 3: {
                int end = ParcelReader.validateObjectHeader(parcel);
                byte[] bytes = null;
                String[] strings = null;
                RemoteViews views = null;
                int[] ints = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            // Fields 1 to 4 map in turn to the string array, int array,
                            // RemoteViews and byte array. The locals are declared in another
                            // order, which has no effect because each field number names its own
                            // target.
                            strings = ParcelReader.createStringArray(parcel, header);
                            break;
                        case 2:
                            ints = ParcelReader.createIntArray(parcel, header);
                            break;
                        case 3:
                            views = (RemoteViews) ParcelReader.createParcelable(parcel, header, RemoteViews.CREATOR);
                            break;
                        case 4:
                            bytes = ParcelReader.createByteArray(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The holder is filled through its fields after construction, not through a
                // constructor, so any of the four can remain null.
                RemoteViewsHolder holder = new RemoteViewsHolder();
                holder.stringArray = strings;
                holder.intArray = ints;
                holder.remoteViews = views;
                holder.byteArray = bytes;
                return holder;
            }
            case 4: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // With no fields present, maxAgeMillis is Long.MAX_VALUE, granularity is 0, bypass
                // is false and identity is null.
                long maxAgeMillis = Long.MAX_VALUE;
                int granularity = 0;
                boolean bypass = false;
                ClientIdentity identity = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            maxAgeMillis = ParcelReader.readLong(parcel, header);
                            break;
                        case 2:
                            granularity = ParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            bypass = ParcelReader.readBoolean(parcel, header);
                            break;
                        // Field 4 has no case here, so it is passed over by the default branch
                        // like any unknown number.
                        case 5:
                            identity = (ClientIdentity) ParcelReader.createParcelable(parcel, header, ClientIdentity.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow field order 1, 2, 3 and then 5.
                return new LocationRequestInternal(maxAgeMillis, granularity, bypass, identity);
            }
            case 5: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // Defaults kept for absent fields: status is 1000, the two values read from fields
                // 1 and 2 are 1, elapsed time is 0 and the transition array is null.
                int status = 1000;
                long elapsedTime = 0;
                ActivityTransition[] statuses = null;
                int cellStatus = 1;
                int wifiStatus = 1;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            cellStatus = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            wifiStatus = ParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            elapsedTime = ParcelReader.readLong(parcel, header);
                            break;
                        case 4:
                            status = ParcelReader.readInt(parcel, header);
                            break;
                        case 5:
                            // Builds the array one element at a time with
                            // ActivityTransition.CREATOR, the class that kind 11 also produces.
                            statuses = (ActivityTransition[]) ParcelReader.createTypedArray(parcel, header, ActivityTransition.CREATOR);
                            break;
                        case 6:
                            // Field 6 is read so that the cursor moves past it; its value does not
                            // reach the result.
                            ParcelReader.readBoolean(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The value from field 4 is passed first, so the constructor takes the fields in
                // the order 4, 1, 2, 3, 5.
                return new LocationAvailability(status, cellStatus, wifiStatus, elapsedTime, statuses);
            }
            case 6: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // With no fields at all, the request keeps these values. Priority is 102, the
                // interval is 3600000 ms (60 minutes) and the minimum interval is 600000 ms (10
                // minutes). The delay is 0, maxAge is -1, maxUpdates is Integer.MAX_VALUE and
                // distance is 0. Expiration and duration are Long.MAX_VALUE, and the WorkSource is
                // a new empty one.
                int priority = 102;
                long intervalMillis = 3600000;
                long minIntervalMillis = 600000;
                long maxDelayMillis = 0;
                long maxAgeMillis = -1;
                int maxUpdates = Integer.MAX_VALUE;
                float minDistance = 0.0f;
                boolean waitForAccurate = false;
                long expirationTime = Long.MAX_VALUE;
                long durationMillis = Long.MAX_VALUE;
                int granularity = 0;
                int throttle = 0;
                boolean bypass = false;
                // A new WorkSource is the default, so a parcel without field 16 still passes a
                // non-null WorkSource to the constructor.
                WorkSource workSource = new WorkSource();
                ClientIdentity identity = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            priority = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            intervalMillis = ParcelReader.readLong(parcel, header);
                            break;
                        case 3:
                            minIntervalMillis = ParcelReader.readLong(parcel, header);
                            break;
                        // Numbers 4 and 14 have no case in this branch and are passed over by the
                        // default branch.
                        case 5:
                            expirationTime = ParcelReader.readLong(parcel, header);
                            break;
                        case 6:
                            maxUpdates = ParcelReader.readInt(parcel, header);
                            break;
                        case 7:
                            minDistance = ParcelReader.readFloat(parcel, header);
                            break;
                        case 8:
                            maxDelayMillis = ParcelReader.readLong(parcel, header);
                            break;
                        case 9:
                            waitForAccurate = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 10:
                            durationMillis = ParcelReader.readLong(parcel, header);
                            break;
                        case 11:
                            maxAgeMillis = ParcelReader.readLong(parcel, header);
                            break;
                        case 12:
                            granularity = ParcelReader.readInt(parcel, header);
                            break;
                        case 13:
                            throttle = ParcelReader.readInt(parcel, header);
                            break;
                        case 15:
                            bypass = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 16:
                            workSource = (WorkSource) ParcelReader.createParcelable(parcel, header, WorkSource.CREATOR);
                            break;
                        case 17:
                            identity = (ClientIdentity) ParcelReader.createParcelable(parcel, header, ClientIdentity.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Constructor order differs from field numbering. The field 8 delay comes fourth,
                // ahead of expiration from field 5, and maxAgeMillis from field 11 comes tenth,
                // after waitForAccurate from field 9.
                return new LocationRequest(priority, intervalMillis, minIntervalMillis, maxDelayMillis, expirationTime, durationMillis, maxUpdates, minDistance, waitForAccurate, maxAgeMillis, granularity, throttle, bypass, workSource, identity);
            }
            case 7: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // If field 1 never appears, the initial list taken from LocationResult is passed
                // to the constructor unchanged.
                List<Location> locations = LocationResult.p;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            // Each element is built with the platform Location.CREATOR, and the
                            // cursor ends after the last one.
                            locations = ParcelReader.createTypedList(parcel, header, Location.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new LocationResult(locations);
            }
            case 8: {
                int end = ParcelReader.validateObjectHeader(parcel);
                boolean alwaysShow = false;
                boolean needBle = false;
                // requests stays null, not empty, when field 1 is missing, while both flags
                // default to false.
                ArrayList<LocationRequest> requests = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            requests = ParcelReader.createTypedList(parcel, header, LocationRequest.CREATOR);
                            break;
                        case 2:
                            alwaysShow = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 3:
                            needBle = ParcelReader.readBoolean(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new LocationSettingsRequest(requests, alwaysShow, needBle);
            }
            case 9: {
                int end = ParcelReader.validateObjectHeader(parcel);
                LocationSettingsStates states = null;
                Status status = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            // Status comes from field 1 and the nested settings states from field
                            // 2; the constructor takes them in that order.
                            status = (Status) ParcelReader.createParcelable(parcel, header, Status.CREATOR);
                            break;
                        case 2:
                            // The nested object is of the same class that kind 10 produces, read
                            // through its CREATOR.
                            states = (LocationSettingsStates) ParcelReader.createParcelable(parcel, header, LocationSettingsStates.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new LocationSettingsResult(status, states);
            }
            case 10: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // All six flags default to false. Fields 1 to 6 are passed to the constructor in
                // exactly their field order.
                boolean gpsUsable = false;
                boolean networkUsable = false;
                boolean bleUsable = false;
                boolean gpsPresent = false;
                boolean networkPresent = false;
                boolean blePresent = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            gpsUsable = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 2:
                            networkUsable = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 3:
                            bleUsable = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 4:
                            gpsPresent = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 5:
                            networkPresent = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 6:
                            blePresent = ParcelReader.readBoolean(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new LocationSettingsStates(gpsUsable, networkUsable, bleUsable, gpsPresent, networkPresent, blePresent);
            }
            case 11: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // Both timestamps default to -1, and both the activity and transition values
                // default to 1.
                long secondTimestamp = -1;
                long firstTimestamp = -1;
                int transitionType = 1;
                int activityType = 1;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            activityType = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            transitionType = ParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            firstTimestamp = ParcelReader.readLong(parcel, header);
                            break;
                        case 4:
                            secondTimestamp = ParcelReader.readLong(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow field order 1 to 4 exactly.
                return new ActivityTransition(activityType, transitionType, firstTimestamp, secondTimestamp);
            }
            case 12: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // Defaults kept for absent fields: both time limits are Long.MAX_VALUE, priority
                // is 102, granularity and throttle are 0, bypass is false and the WorkSource is a
                // new empty one.
                long maxAgeMillis = Long.MAX_VALUE;
                long durationMillis = Long.MAX_VALUE;
                int priority = 102;
                int granularity = 0;
                boolean bypass = false;
                int throttle = 0;
                WorkSource workSource = new WorkSource();
                ClientIdentity identity = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            maxAgeMillis = ParcelReader.readLong(parcel, header);
                            break;
                        case 2:
                            granularity = ParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            priority = ParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            durationMillis = ParcelReader.readLong(parcel, header);
                            break;
                        case 5:
                            bypass = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 6:
                            workSource = (WorkSource) ParcelReader.createParcelable(parcel, header, WorkSource.CREATOR);
                            break;
                        case 7:
                            throttle = ParcelReader.readInt(parcel, header);
                            break;
                        // Field 8 has no case and is passed over; the identity sits in field 9.
                        case 9:
                            identity = (ClientIdentity) ParcelReader.createParcelable(parcel, header, ClientIdentity.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Constructor order differs from field numbering: throttle from field 7 comes
                // sixth and the WorkSource from field 6 comes seventh, while fields 1 to 5 keep
                // their order.
                return new CurrentLocationRequest(maxAgeMillis, granularity, priority, durationMillis, bypass, throttle, workSource, identity);
            }
            case 13: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // Numbering starts at 2 and field 1 is not read. The target stays null and the
                // three floats stay 0 when absent.
                LatLng target = null;
                float zoom = 0.0f;
                float tilt = 0.0f;
                float bearing = 0.0f;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            target = (LatLng) ParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                            break;
                        case 3:
                            zoom = ParcelReader.readFloat(parcel, header);
                            break;
                        case 4:
                            tilt = ParcelReader.readFloat(parcel, header);
                            break;
                        case 5:
                            bearing = ParcelReader.readFloat(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new CameraPosition(target, zoom, tilt, bearing);
            }
            case 14: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // Arguments follow field order 2 to 6, so the width from field 2 comes before the
                // two ints from fields 3 and 4.
                int fromColor = 0;
                int toColor = 0;
                float width = 0.0f;
                boolean geodesic = false;
                ProxyListener stamp = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            width = ParcelReader.readFloat(parcel, header);
                            break;
                        case 3:
                            fromColor = ParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            toColor = ParcelReader.readInt(parcel, header);
                            break;
                        case 5:
                            geodesic = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 6:
                            // The nested object is read with ProxyListener.CREATOR, the class that
                            // kind 28 produces.
                            stamp = (ProxyListener) ParcelReader.createParcelable(parcel, header, ProxyListener.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new CircleOptions(width, fromColor, toColor, geodesic, stamp);
            }
            case 15: {
                int end = ParcelReader.validateObjectHeader(parcel);
                CircleOptions style = null;
                // segments is a double read without a typed ParcelReader call. checkFieldSize is
                // given 8, the byte width of a double, and then parcel.readDouble reads the value
                // directly.
                double segments = 0.0d;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            // Read with CircleOptions.CREATOR, the class that kind 14 produces.
                            style = (CircleOptions) ParcelReader.createParcelable(parcel, header, CircleOptions.CREATOR);
                            break;
                        case 3:
                            ParcelReader.checkFieldSize(parcel, header, 8);
                            segments = parcel.readDouble();
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new WeightedLatLng(style, segments);
            }
            case 16: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // Width is field 2, height field 3 and data field 4; the constructor takes data
                // first, then width and height.
                byte[] data = null;
                int width = 0;
                int height = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            width = ParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            height = ParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            data = ParcelReader.createByteArray(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new TileOverlayOptions(data, width, height);
            }
            case 17: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // The binder from field 2 is kept raw until after the loop, where it becomes the
                // tile provider delegate.
                IBinder binder = null;
                boolean visible = false;
                float zIndex = 0.0f;
                float transparency = 0.0f;
                // fadeIn is the only local here that starts at true. A parcel without field 5
                // yields fadeIn true, while a parcel without field 3 yields visible false.
                boolean fadeIn = true;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            binder = ParcelReader.readIBinder(parcel, header);
                            break;
                        case 3:
                            visible = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 4:
                            zIndex = ParcelReader.readFloat(parcel, header);
                            break;
                        case 5:
                            fadeIn = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 6:
                            transparency = ParcelReader.readFloat(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // These presets are each overwritten later from the locals, so when a field is
                // missing the local's default is what the caller receives.
                GroundOverlayOptions overlay = new GroundOverlayOptions(0);
                overlay.visible = true;
                overlay.fadeIn = true;
                overlay.transparency = 0.0f;
                // Touches the delegate stub class before the binder is wrapped
                int initMarker = TileOverlayConstants.initMarker;
                TileProviderDelegate delegate;
                // A null binder gives a null delegate, so the tileProvider on the result can be
                // null.
                if (binder == null) {
                    delegate = null;
                } else {
                    // queryLocalInterface returns an in-process implementation when one is
                    // registered under this descriptor, and such an object is used directly.
                    // Otherwise the binder is wrapped in a TileProviderProxy built with the same
                    // descriptor string.
                    IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
                    delegate = local instanceof TileProviderDelegate ? (TileProviderDelegate) local
                            : new TileProviderProxy(binder, "com.google.android.gms.maps.model.internal.ITileProviderDelegate",
                            3);
                }
                overlay.tileProvider = delegate;
                overlay.visible = visible;
                overlay.zIndex = zIndex;
                overlay.fadeIn = fadeIn;
                overlay.transparency = transparency;
                return overlay;
            }
            case 18: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // Fields 2 to 6 fill the four points and the bounds, which the constructor takes
                // in the same field order; any absent one stays null.
                LatLng nearLeft = null;
                LatLng nearRight = null;
                LatLng farLeft = null;
                LatLng farRight = null;
                LatLngBounds bounds = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            nearLeft = (LatLng) ParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                            break;
                        case 3:
                            nearRight = (LatLng) ParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                            break;
                        case 4:
                            farLeft = (LatLng) ParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                            break;
                        case 5:
                            farRight = (LatLng) ParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                            break;
                        case 6:
                            bounds = (LatLngBounds) ParcelReader.createParcelable(parcel, header, LatLngBounds.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new LatLngBoundsCorners(nearLeft, nearRight, farLeft, farRight, bounds);
            }
            case 19: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int patternType = 0;
                // The binder from field 3 is turned into a bitmap wrapper only after the loop.
                IBinder binder = null;
                // length is a boxed Float, so an absent field 4 stays null instead of becoming 0.
                Float length = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            patternType = ParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            binder = ParcelReader.readIBinder(parcel, header);
                            break;
                        case 4:
                            length = ParcelReader.readFloatObject(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                BitmapDescriptorWrapper bitmap;
                // A null binder gives a null bitmap; otherwise the descriptor from fromBinder is
                // wrapped.
                if (binder == null) {
                    bitmap = null;
                } else {
                    BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBinder(binder);
                    bitmap = new BitmapDescriptorWrapper(descriptor);
                }
                return new PatternOptions(patternType, bitmap, length);
            }
            case 20: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // Twelve fields, numbered 2 to 13, each go into their own local; the binder from
                // field 2 becomes the image after the loop.
                IBinder binder = null;
                LatLng position = null;
                float width = 0.0f;
                float height = 0.0f;
                LatLngBounds bounds = null;
                float bearing = 0.0f;
                float zIndex = 0.0f;
                boolean visible = false;
                float transparency = 0.0f;
                float anchorU = 0.0f;
                float anchorV = 0.0f;
                boolean clickable = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            binder = ParcelReader.readIBinder(parcel, header);
                            break;
                        case 3:
                            position = (LatLng) ParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                            break;
                        case 4:
                            width = ParcelReader.readFloat(parcel, header);
                            break;
                        case 5:
                            height = ParcelReader.readFloat(parcel, header);
                            break;
                        case 6:
                            bounds = (LatLngBounds) ParcelReader.createParcelable(parcel, header, LatLngBounds.CREATOR);
                            break;
                        case 7:
                            bearing = ParcelReader.readFloat(parcel, header);
                            break;
                        case 8:
                            zIndex = ParcelReader.readFloat(parcel, header);
                            break;
                        case 9:
                            visible = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 10:
                            transparency = ParcelReader.readFloat(parcel, header);
                            break;
                        case 11:
                            anchorU = ParcelReader.readFloat(parcel, header);
                            break;
                        case 12:
                            anchorV = ParcelReader.readFloat(parcel, header);
                            break;
                        case 13:
                            clickable = ParcelReader.readBoolean(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Every preset here is replaced from the locals below, so the locals' defaults
                // decide missing fields. For example, with no fields present, anchorU and anchorV
                // end at 0.0, not 0.5.
                MarkerOptions overlay = new MarkerOptions();
                overlay.visible = true;
                overlay.transparency = 0.0f;
                overlay.anchorU = 0.5f;
                overlay.anchorV = 0.5f;
                overlay.clickable = false;
                // The image is built from the field 2 binder through
                // BitmapDescriptorFactory.fromBinder and wrapped.
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBinder(binder);
                overlay.image = new BitmapDescriptorWrapper(descriptor);
                overlay.position = position;
                overlay.width = width;
                overlay.height = height;
                overlay.bounds = bounds;
                overlay.bearing = bearing;
                overlay.zIndex = zIndex;
                overlay.visible = visible;
                overlay.transparency = transparency;
                overlay.anchorU = anchorU;
                overlay.anchorV = anchorV;
                overlay.clickable = clickable;
                return overlay;
            }
            case 21: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // southwest is read from field 2 and northeast from field 3. The constructor takes
                // southwest first, whatever order the locals are declared in.
                LatLng northeast = null;
                LatLng southwest = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            southwest = (LatLng) ParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                            break;
                        case 3:
                            northeast = (LatLng) ParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new LatLngBounds(southwest, northeast);
            }
            case 22: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // Example: field 2 holding 1.5 and field 3 holding -2.0 give LatLng(1.5, -2.0);
                // without field 3 the longitude stays 0.0.
                double longitude = 0.0d;
                double latitude = 0.0d;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            // Each coordinate is a double read directly from the parcel after
                            // checkFieldSize is told to expect 8 bytes.
                            ParcelReader.checkFieldSize(parcel, header, 8);
                            latitude = parcel.readDouble();
                            break;
                        case 3:
                            ParcelReader.checkFieldSize(parcel, header, 8);
                            longitude = parcel.readDouble();
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new LatLng(latitude, longitude);
            }
            case 23: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // value stays null when field 2 never appears.
                String value = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            value = ParcelReader.createString(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new TitleOptions(value);
            }
            case 24: {
                // Nineteen fields are read, numbered 2 to 21. Number 16 has no case and is passed
                // over by the default branch.
                int end = ParcelReader.validateObjectHeader(parcel);
                LatLng position = null;
                String title = null;
                String snippet = null;
                IBinder iconBinder = null;
                float anchorU = 0.0f;
                float anchorV = 0.0f;
                boolean draggable = false;
                boolean visible = false;
                boolean flat = false;
                float rotation = 0.0f;
                // Non-zero defaults are infoWindowAnchorU at 0.5 and alpha at 1.0. Every other
                // local starts at 0, false or null.
                float infoWindowAnchorU = 0.5f;
                float infoWindowAnchorV = 0.0f;
                float alpha = 1.0f;
                float zIndex = 0.0f;
                IBinder viewBinder = null;
                int collisionBehavior = 0;
                String contentDescription = null;
                float altitude = 0.0f;
                int iconViewMode = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            position = (LatLng) ParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                            break;
                        case 3:
                            title = ParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            snippet = ParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            iconBinder = ParcelReader.readIBinder(parcel, header);
                            break;
                        case 6:
                            anchorU = ParcelReader.readFloat(parcel, header);
                            break;
                        case 7:
                            anchorV = ParcelReader.readFloat(parcel, header);
                            break;
                        case 8:
                            draggable = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 9:
                            visible = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 10:
                            flat = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 11:
                            rotation = ParcelReader.readFloat(parcel, header);
                            break;
                        case 12:
                            infoWindowAnchorU = ParcelReader.readFloat(parcel, header);
                            break;
                        case 13:
                            infoWindowAnchorV = ParcelReader.readFloat(parcel, header);
                            break;
                        case 14:
                            alpha = ParcelReader.readFloat(parcel, header);
                            break;
                        case 15:
                            zIndex = ParcelReader.readFloat(parcel, header);
                            break;
                        case 17:
                            collisionBehavior = ParcelReader.readInt(parcel, header);
                            break;
                        case 18:
                            viewBinder = ParcelReader.readIBinder(parcel, header);
                            break;
                        case 19:
                            iconViewMode = ParcelReader.readInt(parcel, header);
                            break;
                        case 20:
                            contentDescription = ParcelReader.createString(parcel, header);
                            break;
                        case 21:
                            altitude = ParcelReader.readFloat(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Several values are preset on the new options object, and each is later
                // overwritten from the locals. When a field is missing, the local's default
                // remains: anchorV ends at 0.0 rather than the 1.0 set here, and visible ends
                // false.
                InfoWindowOptions options = new InfoWindowOptions(0);
                options.anchorU = 0.5f;
                options.anchorV = 1.0f;
                options.visible = true;
                options.flat = false;
                options.rotation = 0.0f;
                options.infoWindowAnchorU = 0.5f;
                options.infoWindowAnchorV = 0.0f;
                options.alpha = 1.0f;
                options.collisionBehavior = 0;
                options.position = position;
                options.title = title;
                options.snippet = snippet;
                // The icon comes from field 5. A null binder leaves it null; otherwise the
                // descriptor from fromBinder is wrapped.
                if (iconBinder == null) {
                    options.icon = null;
                } else {
                    BitmapDescriptor iconDescriptor = BitmapDescriptorFactory.fromBinder(iconBinder);
                    options.icon = new BitmapDescriptorWrapper(iconDescriptor);
                }
                options.anchorU = anchorU;
                options.anchorV = anchorV;
                options.draggable = draggable;
                options.visible = visible;
                options.flat = flat;
                options.rotation = rotation;
                options.infoWindowAnchorU = infoWindowAnchorU;
                options.infoWindowAnchorV = infoWindowAnchorV;
                options.alpha = alpha;
                options.zIndex = zIndex;
                options.iconViewMode = iconViewMode;
                options.collisionBehavior = collisionBehavior;
                // The field 18 binder goes through the same factory, then
                // BitmapDescriptorFactory.unwrap extracts an object that is cast to View. A null
                // descriptor gives a null iconView.
                BitmapDescriptor viewDescriptor = BitmapDescriptorFactory.fromBinder(viewBinder);
                options.iconView = viewDescriptor == null ? null : (View) BitmapDescriptorFactory.unwrap(viewDescriptor);
                options.contentDescription = contentDescription;
                options.altitude = altitude;
                return options;
            }
            case 25: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // Field 2 is the type and field 3 a boxed Float length that stays null when
                // absent; this is the kind 19 layout without the bitmap.
                int patternType = 0;
                Float length = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            patternType = ParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            length = ParcelReader.readFloatObject(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new ArcOptions(patternType, length);
            }
            case 26: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // points stays null when field 2 is missing. holes starts as an empty list, so the
                // constructor gets an empty list, not null, when field 3 is missing or has zero
                // size.
                ArrayList<LatLng> points = null;
                ArrayList holes = new ArrayList<>();
                float strokeWidth = 0.0f;
                int strokeColor = 0;
                int fillColor = 0;
                float zIndex = 0.0f;
                boolean visible = false;
                boolean geodesic = false;
                boolean clickable = false;
                int jointType = 0;
                ArrayList<ArcOptions> pattern = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            points = ParcelReader.createTypedList(parcel, header, LatLng.CREATOR);
                            break;
                        case 3: {
                            // Field 3 is read with Parcel.readList instead of a typed reader, so
                            // its elements are created with this class's class loader. The list is
                            // raw because its element type is whatever the parcel holds.
                            ClassLoader classLoader = MapTypeCreator.class.getClassLoader();
                            // readSize gives the payload byte count, and start marks where the
                            // payload begins. After readList the cursor is set to start + size, so
                            // the next header is read at the field's end however many bytes
                            // readList consumed. For example, a start of 200 and a size of 64 put
                            // the cursor at 264.
                            int size = ParcelReader.readSize(parcel, header);
                            int start = parcel.dataPosition();
                            // A zero size means the field carries no list bytes, so readList is
                            // not called and holes stays empty.
                            if (size != 0) {
                                parcel.readList(holes, classLoader);
                                parcel.setDataPosition(start + size);
                            }
                            break;
                        }
                        case 4:
                            strokeWidth = ParcelReader.readFloat(parcel, header);
                            break;
                        case 5:
                            strokeColor = ParcelReader.readInt(parcel, header);
                            break;
                        case 6:
                            fillColor = ParcelReader.readInt(parcel, header);
                            break;
                        case 7:
                            zIndex = ParcelReader.readFloat(parcel, header);
                            break;
                        case 8:
                            visible = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 9:
                            geodesic = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 10:
                            clickable = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 11:
                            jointType = ParcelReader.readInt(parcel, header);
                            break;
                        case 12:
                            // Elements are built with ArcOptions.CREATOR, the class that kind 25
                            // produces.
                            pattern = ParcelReader.createTypedList(parcel, header, ArcOptions.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow field order 2 to 12 exactly, with holes from field 3 in second
                // place.
                return new PolygonOptions(points, holes, strokeWidth, strokeColor, fillColor, zIndex, visible, geodesic, clickable, jointType, pattern);
            }
            case 27: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // Fields 2 to 13 are all read. The three lists and both caps stay null when
                // absent, numbers default to 0 and flags to false.
                float width = 0.0f;
                int color = 0;
                float zIndex = 0.0f;
                boolean visible = false;
                boolean geodesic = false;
                boolean clickable = false;
                ArrayList<ArcOptions> pattern = null;
                ArrayList<WeightedLatLng> spans = null;
                ArrayList<LatLng> points = null;
                PatternOptions startCap = null;
                PatternOptions endCap = null;
                int jointType = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            points = ParcelReader.createTypedList(parcel, header, LatLng.CREATOR);
                            break;
                        case 3:
                            width = ParcelReader.readFloat(parcel, header);
                            break;
                        case 4:
                            color = ParcelReader.readInt(parcel, header);
                            break;
                        case 5:
                            zIndex = ParcelReader.readFloat(parcel, header);
                            break;
                        case 6:
                            visible = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 7:
                            geodesic = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 8:
                            clickable = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 9:
                            // Both caps are nested objects of the class that kind 19 produces,
                            // each read with the same CREATOR.
                            startCap = (PatternOptions) ParcelReader.createParcelable(parcel, header, PatternOptions.CREATOR);
                            break;
                        case 10:
                            endCap = (PatternOptions) ParcelReader.createParcelable(parcel, header, PatternOptions.CREATOR);
                            break;
                        case 11:
                            jointType = ParcelReader.readInt(parcel, header);
                            break;
                        case 12:
                            pattern = ParcelReader.createTypedList(parcel, header, ArcOptions.CREATOR);
                            break;
                        case 13:
                            // Elements are built with WeightedLatLng.CREATOR, the class that kind
                            // 15 produces.
                            spans = ParcelReader.createTypedList(parcel, header, WeightedLatLng.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow field order 2 to 13 exactly.
                return new PolylineOptions(points, width, color, zIndex, visible, geodesic, clickable, startCap, endCap, jointType, pattern, spans);
            }
            case 28: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // The only field read is the binder in field 2. It is passed to ProxyListener as
                // read and is null when absent.
                IBinder binder = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            binder = ParcelReader.readIBinder(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new ProxyListener(binder);
            }
            // Reached for every selector outside 0 to 28, this branch builds a GoogleMapOptions.
            default: {
                int end = ParcelReader.validateObjectHeader(parcel);
                Float minZoom = null;
                Float maxZoom = null;
                LatLngBounds bounds = null;
                Integer backgroundColor = null;
                String mapId = null;
                CameraPosition camera = null;
                // Each on/off setting is held as a byte that starts at -1 and is converted by
                // CameraUpdateFactory.toBoolean only after the loop. The boxed Float, Integer,
                // String and object locals start at null, and mapType starts at 0.
                byte zOrderOnTop = -1;
                byte useViewLifecycle = -1;
                int mapType = 0;
                byte zoomControls = -1;
                byte compass = -1;
                byte scrollGestures = -1;
                byte zoomGestures = -1;
                byte tiltGestures = -1;
                byte rotateGestures = -1;
                byte liteMode = -1;
                byte mapToolbar = -1;
                byte ambient = -1;
                byte scrollDuringRotateOrZoom = -1;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            zOrderOnTop = ParcelReader.readByte(parcel, header);
                            break;
                        case 3:
                            useViewLifecycle = ParcelReader.readByte(parcel, header);
                            break;
                        case 4:
                            mapType = ParcelReader.readInt(parcel, header);
                            break;
                        case 5:
                            camera = (CameraPosition) ParcelReader.createParcelable(parcel, header, CameraPosition.CREATOR);
                            break;
                        case 6:
                            zoomControls = ParcelReader.readByte(parcel, header);
                            break;
                        case 7:
                            compass = ParcelReader.readByte(parcel, header);
                            break;
                        case 8:
                            scrollGestures = ParcelReader.readByte(parcel, header);
                            break;
                        case 9:
                            zoomGestures = ParcelReader.readByte(parcel, header);
                            break;
                        case 10:
                            tiltGestures = ParcelReader.readByte(parcel, header);
                            break;
                        case 11:
                            rotateGestures = ParcelReader.readByte(parcel, header);
                            break;
                        case 12:
                            liteMode = ParcelReader.readByte(parcel, header);
                            break;
                        // Field 13 has no case and is passed over by the default branch.
                        case 14:
                            mapToolbar = ParcelReader.readByte(parcel, header);
                            break;
                        case 15:
                            ambient = ParcelReader.readByte(parcel, header);
                            break;
                        case 16:
                            minZoom = ParcelReader.readFloatObject(parcel, header);
                            break;
                        case 17:
                            maxZoom = ParcelReader.readFloatObject(parcel, header);
                            break;
                        case 18:
                            bounds = (LatLngBounds) ParcelReader.createParcelable(parcel, header, LatLngBounds.CREATOR);
                            break;
                        case 19:
                            scrollDuringRotateOrZoom = ParcelReader.readByte(parcel, header);
                            break;
                        case 20:
                            // Field 20 is an optional int. readSize gives its payload length, and
                            // a zero length records an explicit null. Otherwise checkSize is given
                            // 4, the byte width of an int, before the value is read and boxed.
                            int size = ParcelReader.readSize(parcel, header);
                            if (size != 0) {
                                ParcelReader.checkSize(parcel, size, 4);
                                backgroundColor = Integer.valueOf(parcel.readInt());
                                break;
                            } else {
                                backgroundColor = null;
                                break;
                            }
                        case 21:
                            mapId = ParcelReader.createString(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Several members of the new options object are preset here, and each preset is
                // overwritten below. The caller therefore receives the values read from the
                // parcel, or the locals' defaults when a field was absent.
                GoogleMapOptions options = new GoogleMapOptions(0);
                options.q = -1;
                options.B = null;
                options.C = null;
                options.D = null;
                options.F = null;
                options.G = null;
                // Every byte setting passes through CameraUpdateFactory.toBoolean, so a setting
                // absent from the parcel reaches the options object as the conversion of -1.
                options.o = CameraUpdateFactory.toBoolean(zOrderOnTop);
                options.p = CameraUpdateFactory.toBoolean(useViewLifecycle);
                options.q = mapType;
                options.r = camera;
                options.s = CameraUpdateFactory.toBoolean(zoomControls);
                options.t = CameraUpdateFactory.toBoolean(compass);
                options.u = CameraUpdateFactory.toBoolean(scrollGestures);
                options.v = CameraUpdateFactory.toBoolean(zoomGestures);
                options.w = CameraUpdateFactory.toBoolean(tiltGestures);
                options.x = CameraUpdateFactory.toBoolean(rotateGestures);
                options.y = CameraUpdateFactory.toBoolean(liteMode);
                options.z = CameraUpdateFactory.toBoolean(mapToolbar);
                options.A = CameraUpdateFactory.toBoolean(ambient);
                options.B = minZoom;
                options.C = maxZoom;
                options.D = bounds;
                options.E = CameraUpdateFactory.toBoolean(scrollDuringRotateOrZoom);
                options.F = backgroundColor;
                options.G = mapId;
                return options;
            }
        }
    }

    /**
     * Returns an array of the class that createFromParcel returns for the same selector, with
     * every slot null. size is used as given, so a negative value makes the allocation throw
     * NegativeArraySizeException.
     */
    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 0:
                return new ByteArrayHolder[size];
            case 1:
                return new ByteArrayArrayHolder[size];
            case 2:
                return new PendingIntentHolder[size];
            case 3:
                return new RemoteViewsHolder[size];
            case 4:
                return new LocationRequestInternal[size];
            case 5:
                return new LocationAvailability[size];
            case 6:
                return new LocationRequest[size];
            case 7:
                return new LocationResult[size];
            case 8:
                return new LocationSettingsRequest[size];
            case 9:
                return new LocationSettingsResult[size];
            case 10:
                return new LocationSettingsStates[size];
            case 11:
                return new ActivityTransition[size];
            case 12:
                return new CurrentLocationRequest[size];
            case 13:
                return new CameraPosition[size];
            case 14:
                return new CircleOptions[size];
            case 15:
                return new WeightedLatLng[size];
            case 16:
                return new TileOverlayOptions[size];
            case 17:
                return new GroundOverlayOptions[size];
            case 18:
                return new LatLngBoundsCorners[size];
            case 19:
                return new PatternOptions[size];
            case 20:
                return new MarkerOptions[size];
            case 21:
                return new LatLngBounds[size];
            case 22:
                return new LatLng[size];
            case 23:
                return new TitleOptions[size];
            case 24:
                return new InfoWindowOptions[size];
            case 25:
                return new ArcOptions[size];
            case 26:
                return new PolygonOptions[size];
            case 27:
                return new PolylineOptions[size];
            case 28:
                return new ProxyListener[size];
            default:
                // This fallback matches the default branch of createFromParcel.
                return new GoogleMapOptions[size];
        }
    }
}
