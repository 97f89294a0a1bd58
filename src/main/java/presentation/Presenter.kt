package presentation

/** A screen's presenter, as a ConfigRecord holds it. */
interface Presenter
