package emitter

/** Hands each message it is given to [listener]. */
class MessageEmitter(@JvmField val listener: (String) -> Unit)
