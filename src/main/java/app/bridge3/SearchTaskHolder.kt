package app.bridge3

import androidx.concurrent.futures.CallbackToFutureAdapter
import java.util.concurrent.Executor

/** A search task run on [executor]: its answer, or its failure, completes the future it is bound to. */
class SearchTaskHolder(val executor: Executor, private val task: () -> Any?) {
    fun bindCompleter(completer: CallbackToFutureAdapter.Completer<Any?>) {
        try {
            completer.set(task())
        } catch (e: Exception) {
            completer.setException(e)
        }
    }
}
