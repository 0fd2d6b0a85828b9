/*
 * Builds map icons for marker clusters. The constructor prepares one label view and a two-layer
 * oval background that every icon is drawn from. shouldRenderAsCluster decides whether a cluster
 * gets an icon at all. bucketFor and formatLabel turn its size into a bucket and its text, and
 * onClusterRendered colours the shared bubble, sets the text, renders the icon and caches it per
 * bucket. bindListeners connects ClusterChangeListener instances to the provider's camera and
 * marker events. nearestItem is a standalone geometric helper.
 */
package map.cluster;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cache.IconCache;

import clustering.Cluster;
import clustering.ClusterDistanceMetric;
import clustering.ClusterProvider;
import clustering.MapMarkerItem;
import clustering.OnMarkerListener;

import com.pelnelio.intellismart.dgvcl.R;

import geometry.ClusterPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import label.LabelHolder;
import label.LabelView;

import maps.ClusterManager;

import markers.BitmapDescriptorWrapper;
import markers.InfoWindowOptions;

import app.address.AddressStore;

public class ClusterRenderer implements LevelPayAmountListener {
    public final static DecelerateInterpolator INTERPOLATOR = new DecelerateInterpolator();
    /**
     * A cluster needs more than this many items, so 5 or more, to be drawn as a cluster.
     */
    public final int minClusterSize = 4;

    public final LabelHolder labelHolder;
    public final ShapeDrawable bubbleShape;
    public final IconCache rawIconCache;
    public final ClusterManager clusterManager;
    public final ClusterProvider clusterProvider;
    public final HashMap mapMarkersByCluster = new HashMap<>();
    public final HashMap rendererData = new HashMap<>();
    public final boolean animate;
    public final PendingIntentHolder handler = new PendingIntentHolder(this);
    public ClusterDistanceMetric clusterDistanceMetric;
    public OnMarkerListener markerListener;
    public float rawZoom;
    /**
     * Backed by a ConcurrentHashMap, so the set can be changed from several threads at once.
     */
    public Set pendingMarkers = Collections.newSetFromMap(new ConcurrentHashMap<>());
    public Set currentClusters;
    // Cluster-size buckets used for the icon labels.
    public static final int[] THRESHOLDS = {10, 20, 50, 100, 200, 500, 1000};
    // Base icons keyed by bucket.
    public final SparseArray bucketIcons = new SparseArray<>();

    public ClusterRenderer(FragmentActivity context, ClusterManager clusterManager, ClusterProvider clusterProvider) {
        this.rawIconCache = new IconCache(3);
        this.clusterManager = clusterManager;
        this.animate = true;
        float density = context.getResources().getDisplayMetrics().density;

        labelHolder = new LabelHolder(context);
        LabelView tv = new LabelView(context);
        tv.offsetX = 0;
        tv.offsetY = 0;
        tv.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setId(R.id.amu_text);
        // Pixel sizes scale with screen density: at density 2.0 the padding is 24 px on each side,
        // and the stroke below is 6 px.
        int twelveDpi = (int) (12 * density);
        tv.setPadding(twelveDpi, twelveDpi, twelveDpi, twelveDpi);
        labelHolder.setView(tv);
        if (labelHolder.textView != null) {
            labelHolder.textView.setTextAppearance(context, R.style.amu_ClusterIcon_TextAppearance);
        }

        bubbleShape = new ShapeDrawable(new OvalShape());
        ShapeDrawable background = new ShapeDrawable(new OvalShape());
        // Semi-transparent white back layer, which shows around the coloured bubble.
        background.getPaint().setColor(0x80ffffff);
        LayerDrawable labelDrawable = new LayerDrawable(new Drawable[] {
                background, bubbleShape
        });
        int strokeWidth = (int) (3 * density);
        // Insets layer 1, the bubble, by the stroke width on every side, so the back layer shows
        // as a ring of that width around it.
        labelDrawable.setLayerInset(1, strokeWidth, strokeWidth, strokeWidth, strokeWidth);
        labelHolder.setBackground(labelDrawable);

        this.clusterProvider = clusterProvider;
    }

    public void onBeforeClusterRendered(MapMarkerItem mapMarkerProvider, InfoWindowOptions markerOptions) {
    }

    // Returns the point nearest to the given one, within a squared distance of 10000, or null.
    public static ClusterPoint nearestItem(ArrayList clusterPoints, ClusterPoint clusterPoint) {
        ClusterPoint closest = null;
        double minDistance = 10000.0;
        if (clusterPoints == null || clusterPoints.isEmpty())
            return closest;
        for (Object item : clusterPoints) {
            ClusterPoint nToCheck = (ClusterPoint) item;
            // Squared Euclidean distance; no square root is taken, so the limit of 10000 means a
            // true distance under 100.
            double distance = ((nToCheck.x - clusterPoint.x) *
                    (nToCheck.x - clusterPoint.x)) +
                    ((nToCheck.y - clusterPoint.y) *
                            (nToCheck.y - clusterPoint.y));
            // Strict comparison: a point at exactly the limit is rejected, and on ties the earlier
            // point in the list is kept.
            if (distance < minDistance) {
                minDistance = distance;
                closest = nToCheck;
            }
        }
        return closest;
    }

    public boolean shouldRenderAsCluster(Cluster cluster) {
        return cluster.getSize() > this.minClusterSize;
    }

    /**
     * Picks the render bucket for a cluster: the size itself up to the first threshold,
     * otherwise the largest threshold not above the size.
     */
    public int bucketFor(Cluster cluster) {
        int size = cluster.getSize();
        if (size <= THRESHOLDS[0])
            return size;
        for (int i = 0; i < THRESHOLDS.length - 1; i++) {
            // Example: size 35 fails 35 < 20 and then passes 35 < 50, giving 20. Size 20 gives 20,
            // and any size from 1000 upward falls through to 1000.
            if (size < THRESHOLDS[i + 1]) {
                return THRESHOLDS[i];
            }
        }
        return THRESHOLDS[THRESHOLDS.length - 1];
    }

    public String formatLabel(int bucket) {
        if (bucket < THRESHOLDS[0]) {
            return String.valueOf(bucket);
        }
        // Bucket 10 reads "10+" even for a cluster of exactly 10, while buckets 1 to 9 show the
        // plain count.
        return bucket + "+";
    }

    /**
     * Sets the icon for a cluster; icons are built once per bucket and cached.
     */
    public void onClusterRendered(Cluster cluster, InfoWindowOptions options) {
        int bucket = bucketFor(cluster);
        BitmapDescriptorWrapper base = (BitmapDescriptorWrapper) bucketIcons.get(bucket);
        if (base == null) {
            // The computed value is passed as the first, hue, component of HSV. It falls from
            // about 218 for bucket 1 to about 206 for bucket 10 and to 0 for buckets of 300 or
            // more.
            float hue = 300f - Math.min(bucket, 300f);
            float sat = (hue * hue) / (300f * 300f) * 220f;
            bubbleShape.getPaint().setColor(Color.HSVToColor(new float[]{sat, 1.0f, 0.6f}));
            String text = formatLabel(bucket);
            // The label view and bubble are shared, so the colour and text must be set before
            // makeIcon captures them.
            TextView label = labelHolder.textView;
            if (label != null) {
                label.setText(text);
            }
            // Built only on the first miss for a bucket; later clusters in the same bucket reuse
            // this icon.
            base = AddressStore.icon(labelHolder.makeIcon());
            bucketIcons.put(bucket, base);
        }
        options.icon = base;
    }

    public final void bindListeners() {
        // Routes both listener slots of each event collection to this renderer.
        this.clusterProvider.cameraEvents.startListener = new ClusterChangeListener(this, 0);
        this.clusterProvider.cameraEvents.endListener = new ClusterChangeListener(this, 0);
        // Marker events use mode 1, camera events mode 0.
        this.clusterProvider.markerEvents.startListener = new ClusterChangeListener(this, 1);
        this.clusterProvider.markerEvents.endListener = new ClusterChangeListener(this, 1);
    }
}
