package reports;

/** The application part of a crash report event: execution, custom and internal key lists, background flag, UI orientation. */
public final class AppState {
    public final Execution execution;
    /** An app.billing.ItemList of custom attributes, or null. */
    public final Object primaryItems;
    /** An app.billing.ItemList of internal keys, or null. */
    public final Object secondaryItems;
    /** Whether the app was in the background, or null when unknown. */
    public final Boolean flag;
    public final Integer uiOrientation;

    public AppState(Execution execution, Object primaryItems, Object secondaryItems, Boolean flag, Integer uiOrientation) {
        this.execution = execution;
        this.primaryItems = primaryItems;
        this.secondaryItems = secondaryItems;
        this.flag = flag;
        this.uiOrientation = uiOrientation;
    }
}
