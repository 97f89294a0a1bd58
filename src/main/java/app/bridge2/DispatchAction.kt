package app.bridge2

import androidx.camera.core.SurfaceRequest
import app.handler.RequestHandler
import app.service.RequestSpec

/** Told the result of a surface provided for a camera's surface request. */
fun interface DispatchAction : SurfaceRequest.g_2

/** The action [handler] dispatches for [request]: the request handed to the [service] made for it. */
fun DispatchAction(handler: RequestHandler, request: RequestSpec, service: RequestHandler.Service): Runnable =
    Runnable { service.handle(request) }
