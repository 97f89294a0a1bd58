/*
 * Read-only account view: id, name, number, category, balance as text, and two flags.
 */
package bank.account;

public interface AccountInfo {
    String getAccountId();

    String getBalance();

    String getCategory();

    String getName();

    String getNumber();

    boolean isActive();

    boolean isVisible();
}
