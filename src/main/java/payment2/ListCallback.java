/*
 * Relays list callbacks to a BankDetailFragment: a changed list makes the fragment fetch the
 * routing number, and a loaded list does nothing.
 */
package payment2;

import java.util.ArrayList;

import password.validation.DataCallback;

public final class ListCallback implements DataCallback {
    public final int index;
    public final BankDetailFragment target;

    public ListCallback(BankDetailFragment bankDetailFragment, int i) {
        this.index = i;
        this.target = bankDetailFragment;
    }

    @Override
    public final void onListLoaded(ArrayList arrayList) {

    }

    @Override
    public final void onListChanged(ArrayList arrayList){
           // Both branches call fetchRoutingNumber, so every index leads to the same fetch.
           switch (this.index){
            case 0:
                int i = BankDetailFragment.DEFAULT_MODE;
                this.target.fetchRoutingNumber();
                return;
            default:
                int i2 = BankDetailFragment.DEFAULT_MODE;
                this.target.fetchRoutingNumber();
                return;
        }
    }


}
