package app.map

/** Hears a map's camera move and come to rest. */
interface OnCameraListener {
    fun onCameraChanged(entity: CameraPositionInfo)

    fun onCameraIdle()
}
