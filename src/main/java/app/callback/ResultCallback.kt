package app.callback

/** A receiver of a screen's or task's result; the adapters that take results implement it. */
interface ResultCallback
