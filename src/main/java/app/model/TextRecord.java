/*
 * Plain text-and-id record with one shared BillingDataParser built with 15.
 */
package app.model;

import app.billing5.BillingDataParser;

public final class TextRecord {
    public String text;
    public int id;

    public static final BillingDataParser parser = new BillingDataParser(15);
}
