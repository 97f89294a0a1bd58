package result;

/** An answer that carries nothing: the request was done. */
public class UnitResult {
}
