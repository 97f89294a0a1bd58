package app.bridge2

import androidx.camera.core.SurfaceRequest

/** Told the result of a surface provided for a camera's surface request. */
fun interface DispatchAction : SurfaceRequest.g_2
