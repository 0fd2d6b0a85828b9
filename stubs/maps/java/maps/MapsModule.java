package maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.zzap;
import com.google.android.gms.maps.internal.zzat;
import com.google.android.gms.maps.internal.zzav;
import com.google.android.gms.maps.internal.zzcc;
import com.google.android.gms.maps.internal.zzf;
import com.google.android.gms.maps.model.MarkerOptions;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Stand-in for Play services' maps module (a renderer, not rebuilt), which a device holds and Robolectric's does not.
 * {@link #install()} hands it to the app's real play-services-maps classes (SupportMapFragment, GoogleMap, Marker,
 * CameraUpdateFactory, BitmapDescriptorFactory) in place of the module they load from Play services. The map's view is
 * a plain list of its markers' titles; a tap on one runs the map's marker click listener. The map is ready and loaded at
 * once; camera moves, styles, icons and settings draw nothing. Each delegate of the module is a proxy over one of these.
 */
public final class MapsModule implements InvocationHandler {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The view (fragment); the fragment whose view shows the map and the marker click listener (map); a marker's options and tag. */
    private LinearLayout view;
    private MapsModule fragment;
    private zzav markerClick;
    private MarkerOptions options;
    private Object tag;

    /** Puts this module where the maps classes keep the module they loaded. */
    public static void install() {
        try {
            Field creator = zzcc.class.getDeclaredField("zzc");
            creator.setAccessible(true);
            creator.set(null, proxy(zzf.class, new MapsModule()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object proxy(Class<?> type, MapsModule state) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, state);
    }

    @Override
    public Object invoke(Object self, Method method, Object[] args) throws RemoteException {
        Class<?> type = method.getReturnType();
        switch (method.getName()) {
            case "onCreateView": // the map fragment's view
                Context context = ((LayoutInflater) ObjectWrapper.unwrap((IObjectWrapper) args[0])).getContext();
                view = new LinearLayout(context);
                view.setOrientation(LinearLayout.VERTICAL);
                return ObjectWrapper.wrap(view);
            case "getMapAsync": {
                MapsModule map = new MapsModule();
                map.fragment = this;
                MAIN.post(() -> call(() -> ((zzat) args[0]).zzb((IGoogleMapDelegate) proxy(IGoogleMapDelegate.class, map))));
                return null;
            }
            case "setOnMapLoadedCallback":
                if (args[0] != null) MAIN.post(() -> call(((zzap) args[0])::zzb));
                return null;
            case "setOnMarkerClickListener":
                markerClick = (zzav) args[0];
                return null;
            case "addMarker": {
                MapsModule state = new MapsModule();
                state.options = (MarkerOptions) args[0];
                zzah marker = (zzah) proxy(zzah.class, state);
                TextView pin = new TextView(fragment.view.getContext());
                pin.setText(state.options.getTitle());
                pin.setOnClickListener(v -> call(() -> { if (markerClick != null) markerClick.zzb(marker); }));
                fragment.view.addView(pin);
                return marker;
            }
            case "clear":
                if (fragment.view != null) fragment.view.removeAllViews();
                return null;
            case "setMapStyle": // any style is taken (and draws nothing)
                return true;
        }
        if (method.getDeclaringClass() == zzah.class) { // a marker: Marker.setTag, getTag, equals, hashCode, getPosition, getTitle, getSnippet
            switch (method.getName()) {
                case "zzz": tag = args[0]; return null;
                case "zzi": return tag;
                case "zzE": return self == args[0];
                case "zzg": return System.identityHashCode(self);
                case "zzj": return options.getPosition();
                case "zzm": return options.getTitle();
                case "zzl": return options.getSnippet();
            }
        }
        if (type == IObjectWrapper.class) return ObjectWrapper.wrap(null);
        if (type.isInterface()) return proxy(type, new MapsModule());
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == float.class) return 0f;
        return null;
    }

    private interface Remote {
        void run() throws RemoteException;
    }

    private static void call(Remote call) {
        try {
            call.run();
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }
}
