package di.com.commonmodule.datacontainers;

/** One account's balance as quick balance (and the watch) shows it. */
public class WearBalance {
    public final String accountName;
    public final String balance;

    public WearBalance(String accountName, String balance) {
        this.accountName = accountName;
        this.balance = balance;
    }
}
