package app.service

/** A request for a service: it names the service that handles it. */
fun interface RequestSpec {
    fun serviceName(): String
}
