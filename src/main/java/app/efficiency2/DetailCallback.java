/*
 * Callback invoked with the demand-response item whose detail should be opened.
 */
package app.efficiency2;

import app.efficiency.DemandResponseData;

public interface DetailCallback {
    void onDetailRequested(DemandResponseData demandResponseData);
}
