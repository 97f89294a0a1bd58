package tasks

/** Runs work off the caller; a [Task] is one piece of work and gives its result. */
class TaskRunner {
    fun interface Task {
        fun execute(): Any?
    }
}
