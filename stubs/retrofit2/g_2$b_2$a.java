package retrofit2;

/**
 * Stand-in for the callback Retrofit's ExecutorCallbackCall gives its wrapped call (an inner class in retrofit2 2.9.0 whose
 * synthetic this$0 no source can name): this$0 is the ExecutorCallbackCall it answers for.
 */
public class g_2$b_2$a {
    public final g_2$b_2<?> this$0;

    public g_2$b_2$a(g_2$b_2<?> outer) {
        this.this$0 = outer;
    }
}
