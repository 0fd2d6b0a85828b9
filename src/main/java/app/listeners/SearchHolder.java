/*
 * Only keeps a SavedServiceFragment in a final field; no behaviour.
 */
package app.listeners;

public final class SearchHolder {
    public final SavedServiceFragment presenter;

    public SearchHolder(SavedServiceFragment dialogListener) {
        this.presenter = dialogListener;
    }
}
