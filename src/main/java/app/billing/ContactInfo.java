package app.billing;

/**
 * All contact fields start null, so readers must check them.
 */
public final class ContactInfo {
    public String email;
    public String fax;
    public String name;
    public String phone;
}
