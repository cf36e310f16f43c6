package hk.landelor.wallet.base.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/** Stand-in for the host's wallet layout manager: a plain vertical LinearLayoutManager. */
public class HKLinearLayoutManager extends LinearLayoutManager {
    public HKLinearLayoutManager(Context context) {
        super(context);
    }
}
