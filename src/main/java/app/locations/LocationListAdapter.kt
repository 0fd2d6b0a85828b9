package app.locations

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.locationdata.LocationItem
import com.google.android.gms.maps.model.LatLng

/** The locations list; a row click (ClickDispatcher action 15) shows the location on the map through [mapListener]. */
class LocationListAdapter(
    private val locations: List<LocationItem>,
    var mapListener: MapListener?
) : RecyclerView.Adapter<LocationListAdapter.LocationHolder>() {

    /** The map showing the locations: told which one was picked. */
    fun interface MapListener {
        fun onLocationSelected(position: LatLng)
    }

    /** One location row: name and address. */
    class LocationHolder(val view: android.view.View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationHolder =
        LocationHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: LocationHolder, position: Int) {
        val location = locations[position]
        holder.view.findViewById<TextView>(android.R.id.text1).text = location.name
        holder.view.findViewById<TextView>(android.R.id.text2).text = location.address
        holder.view.setOnClickListener(app.clicks.ClickDispatcher(15, this, location))
    }

    override fun getItemCount(): Int = locations.size
}
