package com.banking.core.commands

/** A piece of work the app starts; its listener hears how it went. */
interface Command {
    fun execute()

    interface CommandListener
}
