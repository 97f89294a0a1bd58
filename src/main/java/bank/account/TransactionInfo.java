/*
 * Read-only transaction view with text fields and an enabled flag.
 */
package bank.account;

public interface TransactionInfo {
    String getAmount();

    String getDate();

    String getId();

    String getLabel();

    String getStatus();

    boolean isEnabled();
}
