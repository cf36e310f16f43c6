/*
 * Reserves space above and draws a horizontal divider over list items of view type 0, except the
 * first item after any header views. getItemOffsets and onDraw both decide through needsDivider,
 * so the space reserved and the divider drawn always match. The gap above each item is topSpacing
 * plus the drawable's height, and the drawable fills its bottom part, flush with the item's top
 * edge. Each public or private method first offers its call to PatchProxy when changeQuickRedirect
 * is set, and skips its own body if the proxy reports the call as supported.
 */
package com.alipay.wallethk.voucher.list.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.instantrun.PatchProxyResult;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.wallethk.voucher.R;

import hk.landelor.wallet.widget.recyclerview.HKBosomPullRefreshRecyclerView;

@MpaasClassInfo(BundleName="android-phone-wallethk-voucher", ExportJarName="unknown", Level="product", Product=":android-phone-wallethk-voucher")
public class ItemDivider extends RecyclerView.ItemDecoration
{
    /**
     * Shared by all instances because it is static; while it is null every method runs its own
     * body directly.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Drawable divider;
    private int sidePadding;
    private int topSpacing;

    public ItemDivider(Context context)
    {
        // The drawable's intrinsic height is the divider thickness used both for the reserved
        // offset and for the drawn bounds.
        divider = ContextCompat.getDrawable(context, R.drawable.horizontal_divider);
        // The unit is dip, so spacing scales with density and is truncated to whole pixels: at
        // density 2.0, 20dp gives 40px and 15dp gives 30px.
        topSpacing = ((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0F, context.getResources().getDisplayMetrics()));
        sidePadding = ((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0F, context.getResources().getDisplayMetrics()));
    }

    // The first item after the list's header views gets no divider.
    private boolean isFirstItem(RecyclerView parent, RecyclerView.ViewHolder holder)
    {
        if (changeQuickRedirect != null)
        {
            PatchProxyResult result = PatchProxy.proxy(new Object[] { parent, holder }, this, changeQuickRedirect, false, "292", new Class[] { RecyclerView.class, RecyclerView.ViewHolder.class }, Boolean.TYPE);
            if (result.isSupported)
                return ((Boolean)result.result).booleanValue();
        }
        // Header views take the first adapter positions, so they are subtracted: with 2 headers,
        // adapter position 2 becomes 0 and counts as the first item.
        if (parent instanceof HKBosomPullRefreshRecyclerView)
        {
            int headerCount = ((HKBosomPullRefreshRecyclerView)parent).getHeaderCount();
            return holder.getAdapterPosition() - headerCount == 0;
        }
        return holder.getAdapterPosition() == 0;
    }

    private boolean needsDivider(RecyclerView parent, RecyclerView.ViewHolder viewHolder)
    {
        if (changeQuickRedirect != null)
        {
            PatchProxyResult result = PatchProxy.proxy(new Object[] { parent, viewHolder }, this, changeQuickRedirect, false, "291", new Class[] { RecyclerView.class, RecyclerView.ViewHolder.class }, Boolean.TYPE);
            if (result.isSupported)
                return ((Boolean)result.result).booleanValue();
        }
        // Only view type 0 gets a divider; a null parent or holder yields false, and isFirstItem
        // is reached only for type-0 holders.
        return (parent != null) && (viewHolder != null) && (viewHolder.getItemViewType() == 0) && (!isFirstItem(parent, viewHolder));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        if ((changeQuickRedirect == null) || (!PatchProxy.proxy(new Object[] { outRect, view, parent, state }, this, changeQuickRedirect, false, "289", new Class[] { Rect.class, View.class, RecyclerView.class, RecyclerView.State.class }, Void.TYPE).isSupported))
        {
            super.getItemOffsets(outRect, view, parent, state);
            // set replaces whatever the superclass wrote, so only the top offset is nonzero: at
            // density 2.0 with a 1px drawable this is 40 + 1 = 41px above the item.
            if (needsDivider(parent, parent.getChildViewHolder(view)))
                outRect.set(0, topSpacing + divider.getIntrinsicHeight(), 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        if ((changeQuickRedirect == null) || (!PatchProxy.proxy(new Object[] { c, parent, state }, this, changeQuickRedirect, false, "290", new Class[] { Canvas.class, RecyclerView.class, RecyclerView.State.class }, Void.TYPE).isSupported))
        {
            super.onDraw(c, parent, state);
            int childCount = parent.getChildCount();
            // Only currently attached children are visited, so dividers are drawn for visible rows
            // alone.
            for (int i = 0; i < childCount; i++)
            {
                View view = parent.getChildAt(i);
                if (needsDivider(parent, parent.getChildViewHolder(view)))
                {
                    // Inset on each side by the item's own padding plus sidePadding, so the
                    // divider is narrower than the row.
                    int left = view.getLeft() + view.getPaddingLeft() + sidePadding;
                    // Placed directly above the item's top edge, inside the offset from
                    // getItemOffsets; the topSpacing part of that offset stays blank above the
                    // divider.
                    int top = view.getTop() - divider.getIntrinsicHeight();
                    int right = view.getRight() - view.getPaddingRight() - sidePadding;
                    int bottom = view.getTop();
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
            }
        }
    }
}
