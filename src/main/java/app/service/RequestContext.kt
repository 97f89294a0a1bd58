package app.service

/** What a service is made with: the context its requests are handled in. */
interface RequestContext
