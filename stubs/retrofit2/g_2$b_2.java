package retrofit2;

/**
 * Stand-in for Retrofit's DefaultCallAdapterFactory.ExecutorCallbackCall (package-private in retrofit2 2.9.0), under the shrunk
 * name the app's merged lambdas use: a call whose answers are handed to an executor; k is the call it wraps.
 */
public abstract class g_2$b_2<T> implements Call<T> {
    public final Call<T> k;

    protected g_2$b_2(Call<T> k) {
        this.k = k;
    }

    @Override
    public abstract Call<T> clone();
}
