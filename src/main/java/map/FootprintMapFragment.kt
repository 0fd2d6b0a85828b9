/*
 * Shows the footprint places on a Google map. onCreateView makes an empty container with a fresh
 * id, and onViewCreated places a map fragment in it and asks for the map. Once handed the map,
 * showMarkers redraws the markers from footprints.
 */
package map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.footprint.MapReadyCallback
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import model.FootprintData

/** The map view of the green footprint search: one marker per place found. No toolbar of its own. */
class FootprintMapFragment : BaseFragment() {
    /** The places to mark. */
    var footprints: ArrayList<FootprintData> = ArrayList()

    override fun getToolbarConfig(): ToolbarConfig? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = View.generateViewId() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mapFragment = SupportMapFragment.newInstance()
        // commitNow attaches the map fragment at once, before getMapAsync is called on it.
        childFragmentManager.beginTransaction().replace(view.id, mapFragment).commitNow()
        mapFragment.getMapAsync(MapReadyCallback(this, 1))
    }

    /** Marks every place on [map] and fits the camera to them. */
    fun showMarkers(map: GoogleMap) {
        map.clear()
        // With no places the map is only cleared. Building bounds from no points would throw, so
        // the camera stays where it was.
        if (footprints.isEmpty()) return
        val bounds = LatLngBounds.Builder()
        for (place in footprints) {
            val position = LatLng(place.latitude, place.longitude)
            map.addMarker(MarkerOptions().position(position).title(place.name).snippet(place.address1))
            bounds.include(position)
        }
        // The 64-pixel padding keeps the outermost markers off the map's edges.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 64))
    }
}
