package hk.landelor.wallet.widget.recyclerview;

/** Stand-in for the host's load-more footer description: the footer layout and the views in it for each load-more state. */
public abstract class HKLoadMoreView {
    protected abstract int getLoadMoreLayoutId();

    /** Views shown while more can be loaded and no load is running. */
    protected abstract int[] getAlertUserLoadMoreViewId();

    protected abstract int[] getLoadingViewId();

    protected abstract int[] getLoadMoreFailViewId();

    protected abstract int[] getLoadNoMoreDataViewId();
}
