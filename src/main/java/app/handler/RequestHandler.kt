package app.handler

import app.service.RequestContext
import app.service.RequestSpec
import java.util.logging.Logger

/** Hands each request to a service made by the factory registered under the request's service name, on [dispatcher]. */
class RequestHandler(val factories: Map<String, ServiceFactory>, val dispatcher: Dispatcher) {
    fun interface ServiceFactory {
        fun create(context: RequestContext): Service
    }

    fun interface Service {
        fun handle(request: RequestSpec)
    }

    fun interface Dispatcher {
        fun dispatch(action: Runnable)
    }

    companion object {
        val logger: Logger = Logger.getLogger(RequestHandler::class.java.name)
    }
}
