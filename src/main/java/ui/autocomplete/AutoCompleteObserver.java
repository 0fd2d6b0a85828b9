/*
 * Reports the size of an autocomplete list when its data changes. onChanged only schedules work on
 * the main thread. run then counts the adapter's items, estimates a pixel height, logs both, and
 * passes them to the owner's callback.
 */
package ui.autocomplete;

import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.braintreepayments.api.k_2;

public final class AutoCompleteObserver extends DataSetObserver implements Runnable {
    public final AutoCompleteView owner;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public AutoCompleteObserver(AutoCompleteView owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged() {
        // Each change posts another run, so several quick changes queue several runs on the main
        // looper.
        handler.post(this);
        Log.d("IMRKJ", "onChanged");
    }

    @Override
    public final void run() {
        AutoCompleteView v = owner;
        if (v.isReady()) {
            int childCount = 0;
            int mHeight = 0;
            AutoCompleteList list = v.list;
            // Also false when list is null, in which case a count and height of 0 are still
            // reported.
            if (list instanceof AutoCompleteList) {
                RecyclerView.Adapter listAdapter = list.recyclerView.getAdapter();
                if (listAdapter != null) {
                    childCount = listAdapter.getItemCount();
                    mHeight =  childCount * 110; // Approximate height per item
                }
            }

            k_2.i("AutoComplete", "Child Count:" + childCount + ", MHeight:" + mHeight);
            Listener.OnCountUpdateCallback callback = v.callback;
            // Example: 3 items are reported as update(3, 330).
            callback.update(childCount, mHeight);
        }
    }
}
