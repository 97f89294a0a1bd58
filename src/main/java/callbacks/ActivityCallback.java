package callbacks;

/** The screen of the post-login conditions, told which condition it shows (its title). */
public interface ActivityCallback {
    void setConditionDetails(int titleRes);
}
