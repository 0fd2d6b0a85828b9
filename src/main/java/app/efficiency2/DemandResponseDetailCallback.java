/*
 * Opens the demand-response detail screen when a detail is requested. It packs the chosen item
 * into a bundle and asks the host fragment's navigator to go to the "DR_DETAIL" destination.
 */
package app.efficiency2;

import android.os.Bundle;

import app.efficiency.DemandResponseData;
import navigation.Navigator;

public final class DemandResponseDetailCallback implements DetailCallback {
    public final int index;
    public final DemandResponseFragment host;

    public DemandResponseDetailCallback(DemandResponseFragment demandResponseFragment, int i) {
        this.index = i;
        this.host = demandResponseFragment;
    }

    @Override
    public final void onDetailRequested(DemandResponseData demandResponseData) {
        int i = this.index;
        DemandResponseFragment fragment = this.host;
        // Both branches do the same work, so every index value leads to the same navigation.
        switch (i) {
            case 0:
                Bundle bundle = new Bundle();
                // The item is stored as a Serializable, so its class must implement Serializable
                // for the bundle to accept it.
                bundle.putSerializable("DEMANDRESPONSEDATASET", demandResponseData);
                Navigator it = fragment.getCommListener();
                // When no navigator is attached to the fragment, the request is dropped without
                // any error.
                if (it != null) {
                    it.navigate(bundle, "DR_DETAIL");
                    return;
                }
                return;
            default:
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("DEMANDRESPONSEDATASET", demandResponseData);
                Navigator it2 = fragment.getCommListener();
                if (it2 != null) {
                    it2.navigate(bundle2, "DR_DETAIL");
                    return;
                }
                return;
        }
    }
}
