package app.bridge2

/** Stand-in for CameraX view's OnSurfaceNotInUseListener (androidx.camera is not served): told a preview surface is no longer used. */
fun interface SurfaceReleaseListener {
    fun a()
}
