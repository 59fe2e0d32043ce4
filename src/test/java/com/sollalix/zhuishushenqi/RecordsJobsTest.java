/*
 * Checks the voucher, bean and charge record screens against what the server holds. Tests seed
 * data through direct API calls or server helpers before any screen opens. Record screens are
 * opened from clicks on the account screen or from their own intents. Shown texts are gathered by
 * a recursive walk of the view tree, so assertions match exact visible strings wherever they sit
 * in the layout.
 */
package com.sollalix.zhuishushenqi;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.ui.user.ChargeActivity;
import com.sollalix.zhuishushenqi.ui.user.ChargeHelperActivity;
import com.sollalix.zhuishushenqi.ui.user.PayAccountActivity;
import com.sollalix.zhuishushenqi.ui.user.PayBeanActivity;
import com.sollalix.zhuishushenqi.ui.user.PayChargeActivity;
import com.sollalix.zhuishushenqi.util.TimeUtil;
import com.spriteapp.fasterreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordsJobsTest extends MoneyTestBase {

    /**
     * The walk is depth-first, with the parent before its children. A TextView counts only when
     * isShown, which needs it and all its ancestors visible, so hidden rows never match. Buttons
     * are TextViews, so their labels are included. The same list is returned to allow the one-line
     * call in screen().
     */
    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView && view.isShown()) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    private static List<String> screen(Activity activity) {
        // The walk starts at the decor view, so texts outside the content view, such as action bar
        // titles, are included too.
        return texts(activity.getWindow().getDecorView(), new ArrayList<>());
    }

    @Test
    public void voucherAndBeanRecordsListWhatTheServerHolds() throws Exception {
        String token = signIn("reader");
        String userId = server.userIdOf(token);
        // Both codes are redeemed before the account screen opens, so the record screens find them
        // on their first load.
        ApiClient.getApi().convertTicket(token, userId, "KUAIDU2026", "Android");
        ApiClient.getApi().convertTicket(token, userId, "BEANGIFT50", "Android");
        PayAccountActivity account = open(PayAccountActivity.class, PayAccountActivity.createIntent(MyApplication.getInstance(), token)).get();

        account.findViewById(R.id.pay_account_voucher).performClick();
        Activity vouchers = Robolectric.buildActivity(PayBeanActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        waitFor(() -> screen(vouchers).contains("100"));
        assertTrue(screen(vouchers).contains("兑换码"));
        // 30 × 86400000 ms = 2,592,000,000 ms, which is above int's maximum of 2,147,483,647. The
        // L suffix makes the multiplication run in long.
        assertTrue(screen(vouchers).contains("有效期至" + TimeUtil.formatDate(System.currentTimeMillis() + 30 * 86400000L)));

        account.findViewById(R.id.pay_account_bean).performClick();
        // The bean button also starts PayBeanActivity, and only the intent it builds decides which
        // records the screen lists.
        Activity beans = Robolectric.buildActivity(PayBeanActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        waitFor(() -> screen(beans).contains("50豆"));
        assertTrue(screen(beans).contains("余50豆"));
    }

    @Test
    public void chargeRecordsSyncTheBalanceAndAnUnpaidOneCanBeDeleted() throws Exception {
        String token = signIn("reader");
        // One paid record of 6 worth 600 coins is seeded, plus an unpaid WeChat order. The list
        // therefore holds two rows, with the unpaid one at position 0.
        server.recordPayment(token, 6, 600);
        ApiClient.getApi().createChargeWxPayOrder(token, "wx-30");
        PayChargeActivity records = Robolectric.buildActivity(PayChargeActivity.class,
                PayChargeActivity.createIntent(MyApplication.getInstance(), token)).setup().get();
        ListView list = (ListView) records.findViewById(R.id.pay_charge_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        String day = TimeUtil.formatDate(System.currentTimeMillis());
        assertEquals(day + "  30元  3000追书币  未支付", list.getAdapter().getItem(0));
        assertEquals(day + "  6元  600追书币  已到账", list.getAdapter().getItem(1));
        // Loading the records also stores the balance. The -1 default tells "not yet written"
        // apart from a real zero.
        waitFor(() -> PreferenceUtil.getInt(records, "user_corn_balance", -1) == 600);

        // Clicking row 0, the unpaid order, queues the ChargeActivity that is built next. That
        // screen's action button leads to the help screen, and its delete button removes the
        // order.
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(records).getNextStartedActivity();
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class, open).setup().get();
        waitFor(() -> screen(charge).contains("书城大冒险"));
        charge.findViewById(R.id.ab_action).performClick();
        assertEquals(ChargeHelperActivity.class.getName(), shadowOf(charge).getNextStartedActivity().getComponent().getClassName());
        charge.findViewById(R.id.charge_delete).performClick();
        // The record count is read straight from the server. An IOException counts as "not yet",
        // so a failed call keeps the wait going instead of failing the test.
        waitFor(() -> {
            try {
                return ApiClient.getApi().getChargeRecords(token).getRecords().length == 1;
            } catch (java.io.IOException e) {
                return false;
            }
        });
    }
}
