/*
 * Serializable address whose toString gives line1, a comma, line2 only when StringUtils.hasText
 * accepts it, then city, state and zipCode, separated by commas; null parts print as "null".
 */
package app.model;

import java.io.Serializable;

import app.callbacks.StringUtils;
import utils.ListUtils;

public final class AddressInfo implements Serializable {
    public String line1, line2, city, state, zipCode;

    @Override
    public final String toString() {
        return this.line1
                + ","
                + (StringUtils.hasText(this.line2)
                        ? ListUtils.concat(this.line2, ",")
                        : "")
                + " "
                + this.city
                + ", "
                + this.state
                + ", "
                + this.zipCode;
    }
}
