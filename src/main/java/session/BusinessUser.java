package session;

/** The business user a session signs in as: the company and the user's role in it. */
public class BusinessUser {
    private String companyId;
    private String role;

    public String getCompanyId() {
        return companyId;
    }

    public String getRole() {
        return role;
    }
}
