package ta;

/** Stand-in for a data-transport runtime internal (transport-runtime is not served) under its shrunk name: a step run under the store's guard, c() giving its answer. */
public interface c_2 {
    Object c();
}
