/*
 * Tests how TypeDataHolder keeps voucher rows grouped by category type, with a parallel map keyed
 * by voucher id. The helpers build coupons that carry only an id and a gmtModified, and wrap them
 * in categories. The ids helper flattens the holder through getItemCount and getItem, so each
 * assert compares the full row order. The tests cover paging, newest-first pushes, duplicate ids,
 * category merging, and updates and deletes that check gmtModified.
 */
package com.alipay.wallethk.voucher.list.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alipay.voucher.data.model.Coupon;
import com.alipay.voucher.data.model.Voucher;
import com.alipay.voucher.data.model.VoucherCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The rules the coupon list keeps its rows by: pages replace or append, pushes insert newest first, updates and deletes by id. */
@RunWith(RobolectricTestRunner.class)
public class TypeDataHolderTest {

    private static Coupon coupon(String id, long gmtModified) {
        Coupon coupon = new Coupon();
        coupon.id = id;
        coupon.type = "COUPON";
        coupon.gmtModified = gmtModified;
        return coupon;
    }

    private static List<VoucherCategory> page(Coupon... coupons) {
        return Collections.singletonList(category("COUPON", coupons));
    }

    private static VoucherCategory category(String type, Coupon... coupons) {
        VoucherCategory category = new VoucherCategory();
        category.type = type;
        // A category with no coupons gets a null voucherInfos list, so the holder is exercised
        // with null as well as filled categories.
        category.voucherInfos = coupons.length == 0 ? null : new ArrayList<Voucher>(Arrays.asList(coupons));
        return category;
    }

    private static List<String> ids(TypeDataHolder holder) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < holder.getItemCount(); i++) {
            ids.add(((Voucher) holder.getItem(i)).id);
        }
        return ids;
    }

    @Test
    public void pagesReplaceOrAppendAndPushesInsertNewestFirstWithoutDuplicates() {
        TypeDataHolder holder = new TypeDataHolder();
        // true replaces everything and false appends, and rows added by a later page are entered
        // in the id map too.
        holder.addAll(page(coupon("a", 30), coupon("b", 20)), true);
        holder.addAll(page(coupon("c", 10)), false);
        assertEquals(Arrays.asList("a", "b", "c"), ids(holder));
        assertTrue(holder.getMapData().containsKey("c"));

        // Pushes are placed by gmtModified, newest first: d(25) goes between a(30) and b(20), the
        // second d is dropped as a duplicate id, and e(1) is the oldest so it lands last.
        holder.add(coupon("d", 25));
        holder.add(coupon("d", 25));
        holder.add(coupon("e", 1));
        assertEquals(Arrays.asList("a", "d", "b", "c", "e"), ids(holder));

        // A replacing page also resets the id map, leaving one entry.
        holder.addAll(page(coupon("f", 5)), true);
        assertEquals(Arrays.asList("f"), ids(holder));
        assertEquals(1, holder.getMapData().size());
    }

    @Test
    public void furtherPagesMergeIntoTheStoredCategoryOfTheirTypeOrAddItOnce() {
        TypeDataHolder holder = new TypeDataHolder();
        // On an empty holder, a non-replacing page simply stores its category.
        holder.addAll(Arrays.asList(category("COUPON", coupon("a", 30))), false);
        assertEquals(Arrays.asList("a"), ids(holder));

        // b joins the stored COUPON category, and the empty CASH category is stored once; next, d
        // merges into COUPON and c into CASH, so rows stay grouped in the order the categories
        // were first stored: a, b, d, then c.
        holder.addAll(Arrays.asList(category("COUPON", coupon("b", 20)), category("CASH")), false);
        holder.addAll(Arrays.asList(category("CASH", coupon("c", 10)), category("COUPON", coupon("d", 5))), false);
        assertEquals(Arrays.asList("a", "b", "d", "c"), ids(holder));
    }

    @Test
    public void updatesReplaceInPlaceAndOnlyANewerCopyDeletes() {
        TypeDataHolder holder = new TypeDataHolder();
        holder.addAll(page(coupon("a", 30), coupon("b", 20), coupon("c", 10)), true);
        Coupon renamed = coupon("b", 22);
        renamed.label = "Renamed";
        // update matches by id and replaces the row in place at index 1; an unknown id returns
        // false.
        assertTrue(holder.update(renamed));
        assertEquals("Renamed", ((Coupon) holder.getItem(1)).label);
        assertFalse(holder.update(coupon("x", 50)));

        // A delete only succeeds for a newer copy: b was updated to 22, so 22 fails and 23 removes
        // it from both the rows and the map; an unknown id returns false.
        assertFalse(holder.delete(coupon("b", 22)));
        assertTrue(holder.delete(coupon("b", 23)));
        assertFalse(holder.delete(coupon("x", 99)));
        assertEquals(Arrays.asList("a", "c"), ids(holder));
        assertFalse(holder.getMapData().containsKey("b"));
    }
}
