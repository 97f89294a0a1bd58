package ta;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the data-transport runtime's event store (transport-runtime is not served) under its shrunk name: it
 * counts the events dropped per log source and reason.
 */
public class r_2 {
    public final Map<String, Map<LogEventDropped.Reason, Long>> dropped = new HashMap<>();

    /** A step run over a query's cursor. */
    public interface a_2 {
        Object apply(Object input);
    }

    /** Records [count] events of [logSource] dropped for [reason]. */
    public void e(int count, LogEventDropped.Reason reason, String logSource) {
        dropped.computeIfAbsent(logSource, k -> new HashMap<>()).merge(reason, (long) count, Long::sum);
    }
}
