package app.ui;

import model.MeterDetailsFactory;
import model.ServiceSelection;
import app.selection.ActivityResult;
import app.selection.FilterChangeListener;

/**
 * Listener that stores selections made in {@link UsageFilterBottomSheet}
 * and updates the sheet's dependent state.
 */
public final class ModelCallback implements FilterChangeListener {

    /** 0 = store the selection and update the pending date field, any other value = meter selection. */
    public final int kind;
    public final UsageFilterBottomSheet host;

    public ModelCallback(UsageFilterBottomSheet host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    /**
     * Handles a selection in the usage filter bottom sheet.
     */
    @Override
    public final void onFilterChanged(ActivityResult selected) {
        switch (kind) {
            case 0:
                // The selection is stored even when no date field is pending.
                host.meterAdapter = selected;
                if (host.pendingDate != null) {
                    host.pendingDate.setTextInternal(selected.getLabel());
                }
                break;
            default:
                // Any kind other than 0 requires a MeterDetailsFactory. Another type throws
                // ClassCastException.
                host.selectedMeter = (MeterDetailsFactory) selected;
                ServiceSelection tracker = host.filterState;
                // Without a filter state, the meter is stored but nothing is rebound.
                if (tracker != null) {
                    tracker.select(host.selectedIndex, host.selectedMeter.meterId);
                    // Options are read after select, so bindFilter sees any change that select
                    // made.
                    host.bindFilter(
                        host.selectedIndex,
                        tracker.getUsageOptions().meterType,
                        tracker,
                        host.startDate,
                        tracker.getUsageOptions().enabled,
                        tracker.getUsageOptions().label
                    );
                }
                break;
        }
    }

}
