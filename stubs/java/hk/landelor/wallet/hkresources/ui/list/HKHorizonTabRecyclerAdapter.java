package hk.landelor.wallet.hkresources.ui.list;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host's horizontal tab strip adapter: one text tab per item; the tapped tab is selected; the listener hears shows and taps. */
public abstract class HKHorizonTabRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    private final RecyclerView recyclerView;
    private final List<T> data = new ArrayList<>();
    private int selectedPosition;
    private HKHorizonRecyclerListener<T> listener;

    public HKHorizonTabRecyclerAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public abstract String getMenuText(Object item);

    /** New data selects the first tab again. */
    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        selectedPosition = 0;
        notifyDataSetChanged();
    }

    public void setHorizonRecyclerListener(HKHorizonRecyclerListener<T> listener) {
        this.listener = listener;
    }

    /** The x centre of the selected tab in the strip, or 0 when it is not laid out. */
    public float getCurrentSelectViewCenter() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        View view = layoutManager == null ? null : layoutManager.findViewByPosition(selectedPosition);
        return view == null ? 0 : (view.getLeft() + view.getRight()) / 2f;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        TextView tab = new TextView(parent.getContext());
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{0xFF1677FF, 0xFF666666}));
        tab.setGravity(Gravity.CENTER);
        tab.setPadding((int) (14 * density), (int) (8 * density), (int) (14 * density), (int) (8 * density));
        tab.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(tab) {
        };
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                select(position);
                if (listener != null) {
                    listener.onClick(position, data.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T item = data.get(position);
        ((TextView) holder.itemView).setText(getMenuText(item));
        holder.itemView.setSelected(position == selectedPosition);
        if (listener != null) {
            listener.onExpose(position, item);
        }
    }

    private void select(int position) {
        selectedPosition = position;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            child.setSelected(recyclerView.getChildAdapterPosition(child) == position);
        }
    }

    public interface HKHorizonRecyclerListener<T> {
        void onClick(int pos, Object item);

        void onExpose(int pos, Object item);
    }
}
