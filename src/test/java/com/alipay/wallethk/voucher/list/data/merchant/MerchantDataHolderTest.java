/*
 * Tests the row model of the merchant tab. Each merchant is a header row followed by its shown
 * passes and, when more exist, a "more" row with the remaining count and a show status (0 folded,
 * 1 expanded). The merchant helper sets the total passCount but caches only passes 1..cached, so
 * the shown, cached and total counts can differ. The rows helper renders each row as text so whole
 * layouts compare as lists. MerchantDataHolder is checked for folding, expanding and adding;
 * UnavailableMerchantDataHolder holds a flat pass history.
 */
package com.alipay.wallethk.voucher.list.data.merchant;

import static org.junit.Assert.assertEquals;

import com.alipay.voucher.data.model.merchant.MerchantInfo;
import com.alipay.voucher.data.model.merchant.MerchantPass;
import com.alipay.voucher.data.model.merchant.MerchantPassMore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rows the merchant tab shows: folding, expanding and adding a merchant's passes, and the history list. */
@RunWith(RobolectricTestRunner.class)
public class MerchantDataHolderTest {

    /**
     * The range is inclusive and ids are merchant id + "p" + index; from > to gives an empty list.
     */
    static List<MerchantPass> passes(String merchantId, int from, int to) {
        List<MerchantPass> passes = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            MerchantPass pass = new MerchantPass();
            pass.merchantId = merchantId;
            pass.passId = merchantId + "p" + i;
            passes.add(pass);
        }
        return passes;
    }

    static MerchantInfo merchant(String id, int passCount, int cached) {
        MerchantInfo info = new MerchantInfo();
        info.merchantId = id;
        info.passCount = passCount;
        info.merchantPassData = passes(id, 1, cached);
        return info;
    }

    /** Each row as text: the merchant id, the pass id, or "more:<remaining>/<showStatus>". */
    static List<String> rows(IMerchantDataHolder holder) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < holder.getItemCount(); i++) {
            Object item = holder.getItem(i);
            // Any row that is neither a merchant nor a pass is cast to MerchantPassMore, so an
            // unexpected row type throws here.
            rows.add(item instanceof MerchantInfo ? ((MerchantInfo) item).merchantId
                    : item instanceof MerchantPass ? ((MerchantPass) item).passId
                    : "more:" + ((MerchantPassMore) item).remainingCount + "/" + ((MerchantPassMore) item).showStatus);
        }
        return rows;
    }

    @Test
    public void foldedMerchantsShowTwoPassesAndAMoreRowExpandShowsTheCacheFoldReturnsToTwo() {
        MerchantDataHolder holder = new MerchantDataHolder();
        // A (7 total, 5 cached) shows two passes and a more row with 7 - 2 = 5 remaining, folded.
        // B has exactly two passes, so it gets no more row. C has no cached passes and gets no
        // rows at all.
        holder.addAll(Arrays.asList(merchant("A", 7, 5), merchant("B", 2, 2), merchant("C", 1, 0)), true);
        assertEquals(Arrays.asList("A", "Ap1", "Ap2", "more:5/0", "B", "Bp1", "Bp2"), rows(holder));
        // Row view types: merchant header 4, pass 2, more row 5.
        assertEquals(Arrays.asList(4, 2, 5, 2), Arrays.asList(holder.getItemViewType(0), holder.getItemViewType(1),
                holder.getItemViewType(3), holder.getItemViewType(6)));
        assertEquals(5, holder.getRealCachePassCount("A"));
        assertEquals(2, holder.getShowingPassCount("A"));

        // Expanding A shows all five cached passes, so the row count grows from 7 to 10 and the
        // result is 3; the more row now shows 7 - 5 = 2 remaining and status 1.
        assertEquals(3, holder.expand("A", 3, 3));
        assertEquals(Arrays.asList("A", "Ap1", "Ap2", "Ap3", "Ap4", "Ap5", "more:2/1", "B", "Bp1", "Bp2"), rows(holder));
        // Expanding a merchant that is already expanded returns -1 and changes nothing.
        assertEquals(-1, holder.expand("A", 0, 6));

        // Folding returns A to two passes and 5 remaining.
        holder.fold("A", 5, 6);
        assertEquals(Arrays.asList("A", "Ap1", "Ap2", "more:5/0", "B", "Bp1", "Bp2"), rows(holder));

        // A non-replacing add appends D after the seven existing rows; with 3 passes it shows two
        // plus a more row of 1, and a later replacing add drops everything else.
        holder.addAll(Arrays.asList(merchant("D", 3, 3)), false);
        assertEquals(Arrays.asList("D", "Dp1", "Dp2", "more:1/0"), rows(holder).subList(7, 11));
        holder.addAll(Arrays.asList(merchant("E", 1, 1)), true);
        assertEquals(Arrays.asList("E", "Ep1"), rows(holder));
    }

    @Test
    public void addedPassesGoAfterTheMerchantsLastPassAndStayThroughFoldAndExpand() {
        MerchantDataHolder holder = new MerchantDataHolder();
        holder.addAll(Arrays.asList(merchant("A", 5, 3), merchant("B", 1, 1)), true);
        holder.expand("A", 1, 4);
        // The result, 4, is the position of the first inserted row: after A, Ap1, Ap2 and Ap3.
        // Remaining drops to 5 - 5 = 0 and the cache grows to 5.
        assertEquals(4, holder.add("A", passes("A", 4, 5)));
        assertEquals(Arrays.asList("A", "Ap1", "Ap2", "Ap3", "Ap4", "Ap5", "more:0/1", "B", "Bp1"), rows(holder));
        assertEquals(5, holder.getRealCachePassCount("A"));

        // Added passes stay in the cache, so fold and expand restore them, and remaining is 3 when
        // folded and 0 when expanded.
        holder.fold("A", 3, 6);
        assertEquals(Arrays.asList("A", "Ap1", "Ap2", "more:3/0", "B", "Bp1"), rows(holder));
        holder.expand("A", 3, 3);
        assertEquals(Arrays.asList("A", "Ap1", "Ap2", "Ap3", "Ap4", "Ap5", "more:0/1", "B", "Bp1"), rows(holder));

        // An unknown merchant and a null list both return -1 and leave the nine rows as they were.
        assertEquals(-1, holder.add("X", passes("X", 1, 1)));
        assertEquals(-1, holder.add("A", null));
        assertEquals(9, holder.getItemCount());
    }

    @Test
    public void historyHoldsPassesOnlyAppendingPagesUntilCleared() {
        // The history holder shows passes only, without merchant headers or more rows: every row
        // has view type 2, expand and fold return -1, and a replacing page clears the earlier
        // ones.
        UnavailableMerchantDataHolder holder = new UnavailableMerchantDataHolder();
        holder.addHistory(passes("A", 1, 2), true);
        holder.addHistory(passes("B", 1, 1), false);
        assertEquals(Arrays.asList("Ap1", "Ap2", "Bp1"), rows(holder));
        assertEquals(2, holder.getItemViewType(0));
        assertEquals(-1, holder.expand("A", 2, 0));
        assertEquals(-1, holder.fold("A", 2, 0));
        holder.addHistory(passes("C", 1, 1), true);
        assertEquals(Arrays.asList("Cp1"), rows(holder));
    }
}
