package app.state

import app.map.CameraPositionInfo

/** A map screen's state: [state] (0 = initial, nothing shown yet) and the last camera position, kept across view rebuilds. */
class MapState2(var state: Int) {
    /** Where the camera last came to rest, or null before the first move. */
    var camera: CameraPositionInfo? = null
}
