package app.landaro

/** Opens the card hub. */
interface LandaRoOpener {
    fun open()
}
