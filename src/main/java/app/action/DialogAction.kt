package app.action

/** What a dialog's buttons offer: DEFAULT is a single OK. */
enum class DialogAction {
    DEFAULT
}
