/*
 * Base for crypto network commands: each instance fetches the NydigAPI from the application-level
 * NydigAPIInterface when it is constructed, and subclasses reach endpoints through api.
 */
package com.banking.nydig.network.net

import android.content.Context
import com.banking.core.commands.BaseNetworkCommand
import com.banking.core.commands.Command
import com.banking.nydig.network.NydigAPIInterface
import entrypoint.getFromApplication

abstract class NydigAPICommand<T>(commandListener: Command.CommandListener, context: Context) :
    BaseNetworkCommand<T>(commandListener, context) {
    var api: NydigAPI = getFromApplication<NydigAPIInterface>(
        context,
        NydigAPIInterface::class.java
    ).nydigAPI
}
