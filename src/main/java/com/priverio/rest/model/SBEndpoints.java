/*
 * Holds twenty-seven named strings, one per field, each with a plain getter and setter and nothing
 * else: there is no constructor beyond Java's default, no checks and no derived values. SBHome
 * keeps one instance of this class as a nested field, so this class's toString output appears
 * inside SBHome's. The class does not override equals or hashCode, so two instances with identical
 * strings are still unequal and hash apart in sets and maps. Only toString reads all fields
 * together, listing them in declaration order.
 */
package com.priverio.rest.model;

public class SBEndpoints {

    /**
     * Every field starts as null and stays null until its setter runs, so a caller of any getter
     * must handle null. If instances are filled by a reflection-based JSON mapper such as Gson,
     * which this package uses for SBErrorResponse, the field name itself is the key it binds to,
     * so renaming a field leaves it null.
     */
    private String users;

    private String accessToken;

    private String receiptsPostAsync;

    private String transactionLongPolling;

    private String transactionPolling;

    private String updateReceipt;

    private String receiptPdf;

    private String receiptsPostSync;

    private String notificationsUpdate;

    private String forgotpassword;

    private String registerUser;

    private String emailAvailability;

    private String receiptsList;

    private String merchantsList;

    private String clientInfo;

    private String resetpassword;

    private String usernameAvailability;

    private String authorizationGrant;

    private String notificationsSettings;

    private String logout;

    private String receiptEmailAvailability;

    private String emailPdf;

    private String emailView;

    private String deleteUser;

    private String receiptView;

    private String deleteReceipt;

    private String updateUser;

    /**
     * Getters are listed alphabetically, not in declaration order. Each returns the stored
     * reference unchanged, null included, with no fallback or default.
     */
    public String getAccessToken() {
        return accessToken;
    }

    public String getAuthorizationGrant() {
        return authorizationGrant;
    }

    public String getClientInfo() {
        return clientInfo;
    }

    public String getDeleteReceipt() {
        return deleteReceipt;
    }

    public String getDeleteUser() {
        return deleteUser;
    }

    public String getEmailAvailability() {
        return emailAvailability;
    }

    public String getEmailPdf() {
        return emailPdf;
    }

    public String getEmailView() {
        return emailView;
    }

    public String getForgotpassword() {
        return forgotpassword;
    }

    public String getLogout() {
        return logout;
    }

    public String getMerchantsList() {
        return merchantsList;
    }

    public String getNotificationsSettings() {
        return notificationsSettings;
    }

    public String getNotificationsUpdate() {
        return notificationsUpdate;
    }

    public String getReceiptEmailAvailability() {
        return receiptEmailAvailability;
    }

    public String getReceiptPdf() {
        return receiptPdf;
    }

    public String getReceiptView() {
        return receiptView;
    }

    public String getReceiptsList() {
        return receiptsList;
    }

    public String getReceiptsPostAsync() {
        return receiptsPostAsync;
    }

    public String getReceiptsPostSync() {
        return receiptsPostSync;
    }

    public String getRegisterUser() {
        return registerUser;
    }

    public String getResetpassword() {
        return resetpassword;
    }

    public String getTransactionLongPolling() {
        return transactionLongPolling;
    }

    public String getTransactionPolling() {
        return transactionPolling;
    }

    public String getUpdateReceipt() {
        return updateReceipt;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public String getUsernameAvailability() {
        return usernameAvailability;
    }

    public String getUsers() {
        return users;
    }

    /**
     * Setters store the argument as given, with no trimming or validation. Null, empty strings and
     * repeated calls are all accepted, and the last call wins.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAuthorizationGrant(String authorizationGrant) {
        this.authorizationGrant = authorizationGrant;
    }

    public void setClientInfo(String clientInfo) {
        this.clientInfo = clientInfo;
    }

    public void setDeleteReceipt(String deleteReceipt) {
        this.deleteReceipt = deleteReceipt;
    }

    public void setDeleteUser(String deleteUser) {
        this.deleteUser = deleteUser;
    }

    public void setEmailAvailability(String emailAvailability) {
        this.emailAvailability = emailAvailability;
    }

    public void setEmailPdf(String emailPdf) {
        this.emailPdf = emailPdf;
    }

    public void setEmailView(String emailView) {
        this.emailView = emailView;
    }

    public void setForgotpassword(String forgotpassword) {
        this.forgotpassword = forgotpassword;
    }

    public void setLogout(String logout) {
        this.logout = logout;
    }

    public void setMerchantsList(String merchantsList) {
        this.merchantsList = merchantsList;
    }

    public void setNotificationsSettings(String notificationsSettings) {
        this.notificationsSettings = notificationsSettings;
    }

    public void setNotificationsUpdate(String notificationsUpdate) {
        this.notificationsUpdate = notificationsUpdate;
    }

    public void setReceiptEmailAvailability(String receiptEmailAvailability) {
        this.receiptEmailAvailability = receiptEmailAvailability;
    }

    public void setReceiptPdf(String receiptPdf) {
        this.receiptPdf = receiptPdf;
    }

    public void setReceiptView(String receiptView) {
        this.receiptView = receiptView;
    }

    public void setReceiptsList(String receiptsList) {
        this.receiptsList = receiptsList;
    }

    public void setReceiptsPostAsync(String receiptsPostAsync) {
        this.receiptsPostAsync = receiptsPostAsync;
    }

    public void setReceiptsPostSync(String receiptsPostSync) {
        this.receiptsPostSync = receiptsPostSync;
    }

    public void setRegisterUser(String registerUser) {
        this.registerUser = registerUser;
    }

    public void setResetpassword(String resetpassword) {
        this.resetpassword = resetpassword;
    }

    public void setTransactionLongPolling(String transactionLongPolling) {
        this.transactionLongPolling = transactionLongPolling;
    }

    public void setTransactionPolling(String transactionPolling) {
        this.transactionPolling = transactionPolling;
    }

    public void setUpdateReceipt(String updateReceipt) {
        this.updateReceipt = updateReceipt;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public void setUsernameAvailability(String usernameAvailability) {
        this.usernameAvailability = usernameAvailability;
    }

    public void setUsers(String users) {
        this.users = users;
    }

    /**
     * Builds a one-line dump of all twenty-seven fields in declaration order, which differs from
     * the alphabetical getter order. A field added to the class must be appended here by hand to
     * appear in this output.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The label is the literal ClassPojo, not this class's name. SBHome uses the same label,
        // so the nested dump inside SBHome's toString begins with the same prefix as the outer
        // one.
        builder.append("ClassPojo [");
        builder.append("users = ");
        // StringBuilder.append writes a null String as the four letters null, so an unset field
        // shows as, for example, users = null rather than being skipped or throwing.
        builder.append(users);
        builder.append(", accessToken = ");
        builder.append(accessToken);
        builder.append(", receiptsPostAsync = ");
        builder.append(receiptsPostAsync);
        builder.append(", transactionLongPolling = ");
        builder.append(transactionLongPolling);
        builder.append(", transactionPolling = ");
        builder.append(transactionPolling);
        builder.append(", updateReceipt = ");
        builder.append(updateReceipt);
        builder.append(", receiptPdf = ");
        builder.append(receiptPdf);
        builder.append(", receiptsPostSync = ");
        builder.append(receiptsPostSync);
        builder.append(", notificationsUpdate = ");
        builder.append(notificationsUpdate);
        builder.append(", forgotpassword = ");
        builder.append(forgotpassword);
        builder.append(", registerUser = ");
        builder.append(registerUser);
        builder.append(", emailAvailability = ");
        builder.append(emailAvailability);
        builder.append(", receiptsList = ");
        builder.append(receiptsList);
        builder.append(", merchantsList = ");
        builder.append(merchantsList);
        builder.append(", clientInfo = ");
        builder.append(clientInfo);
        builder.append(", resetpassword = ");
        builder.append(resetpassword);
        builder.append(", usernameAvailability = ");
        builder.append(usernameAvailability);
        builder.append(", authorizationGrant = ");
        builder.append(authorizationGrant);
        builder.append(", notificationsSettings = ");
        builder.append(notificationsSettings);
        builder.append(", logout = ");
        builder.append(logout);
        builder.append(", receiptEmailAvailability = ");
        builder.append(receiptEmailAvailability);
        builder.append(", emailPdf = ");
        builder.append(emailPdf);
        builder.append(", emailView = ");
        builder.append(emailView);
        builder.append(", deleteUser = ");
        builder.append(deleteUser);
        builder.append(", receiptView = ");
        builder.append(receiptView);
        builder.append(", deleteReceipt = ");
        builder.append(deleteReceipt);
        builder.append(", updateUser = ");
        builder.append(updateUser);
        // With only users set to "a" and logout set to "b", the output reads ClassPojo [users = a,
        // accessToken = null, ..., logout = b, ..., updateUser = null].
        builder.append("]");
        return builder.toString();
    }
}
