/*
 * Mutable display settings: the numeric fields start at zero, visibility starts false, and the
 * three texts start empty rather than null.
 */
package app.billing;

public final class OptionsInfo {
    public int startIndex;
    public int endIndex;
    public int depth;
    public int width;
    public int height;

    public boolean visible;
    public String title = "";
    public String subtitle = "";
    public String hint = "";
}
