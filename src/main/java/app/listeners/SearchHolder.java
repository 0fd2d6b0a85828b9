package app.listeners;

/**
 * Only keeps a reference to the presenter and adds no behaviour.
 */
public final class SearchHolder {
    public final DialogListener presenter;

    public SearchHolder(DialogListener dialogListener) {
        this.presenter = dialogListener;
    }
}
