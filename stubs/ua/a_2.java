package ua;

/** Stand-in for the data-transport runtime's SynchronizationGuard (transport-runtime is not served) under its shrunk name, for its critical section a_3. */
public interface a_2 {
    /** The work run under the guard. */
    interface a_3 {
        Object execute();
    }
}
