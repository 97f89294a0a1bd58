package handlers;

/** Stand-in for the data-transport runtime's retries Function (transport-runtime is not served): one attempt's answer for its input. */
public interface ResultFunction {
    Object apply(Object input) throws Exception;
}
