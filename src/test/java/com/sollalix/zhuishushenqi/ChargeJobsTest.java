/*
 * Drives the charge screens under Robolectric against a local server. It checks two flows: a
 * top-up started by each of three pay ways leaves the account unpaid, and a paid monthly
 * subscription reaches its success page. The nested PayStarts subscriber is put on the event bus
 * only around the step that should start an order. It collects the order ids carried by
 * PayStartEvent, so a test can wait for an order or mark one paid. Screens opened through open()
 * are closed after each test by MoneyTestBase.
 */
package com.sollalix.zhuishushenqi;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PayFinishEvent;
import com.sollalix.zhuishushenqi.event.PayStartEvent;
import com.sollalix.zhuishushenqi.ui.NewChargeActivity;
import com.sollalix.zhuishushenqi.ui.OPenMonthlySuccessActivity;
import com.sollalix.zhuishushenqi.ui.user.PayAccountActivity;
import com.sollalix.zhuishushenqi.ui.user.SmsSendActivity;
import com.sollalix.zhuishushenqi.util.TrackHelper;
import com.spriteapp.fasterreader.R;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChargeJobsTest extends MoneyTestBase {

    /** Stands for the pay SDK's own screen: remembers the orders that were started. */
    public static class PayStarts {
        final List<String> orderIds = new ArrayList<>();

        @Subscribe
        public void onPayStart(PayStartEvent event) {
            // Each started order adds one id, so a size of 1 means exactly one order began since
            // this subscriber was registered.
            orderIds.add(event.getPayId());
        }
    }

    /**
     * peekNextStartedActivity leaves the queue alone, so the check can repeat while waiting.
     * getNextStartedActivity then removes the intent, so a second call returns the following start
     * rather than this one.
     */
    private static Intent waitForStarted(Activity from) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        // The cast is unchecked, so the id must name a TextView, or a subclass such as Button, in
        // the activity's current layout.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void topUpWithEachPayWayEndsUnpaidAndMyAccountFindsNoPayment() throws Exception {
        String token = signIn("reader");
        // The account screen stays open through the whole test. Its pause and resume further down,
        // and its balance row at the end, are how the unpaid outcome is observed.
        ActivityController<PayAccountActivity> account = open(PayAccountActivity.class, PayAccountActivity.createIntent(MyApplication.getInstance(), token));
        account.get().findViewById(R.id.pay_account_charge).performClick();
        // The charge button on the account screen queues the charge screen's intent, which is
        // opened here through open() so it is also closed after the test.
        NewChargeActivity charge = open(NewChargeActivity.class, waitForStarted(account.get())).get();
        assertEquals("支付宝", text(charge, R.id.open_pay1));
        // With no pay way clicked yet, the first pay way is the one selected, and the buy label
        // carries its name and a price of 6.
        assertEquals("支付宝支付(6元)", text(charge, R.id.bt_open_chager_buy));

        // Alipay: the stand-in answers unpaid at once; the welfare notice shows once
        charge.findViewById(R.id.bt_open_chager_buy).performClick();
        // The first pay way ends in a dialog. The preference flag records that the notice was
        // shown, and the charge screen stays open because nothing was paid.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(PreferenceUtil.getBoolean(charge, "task_center_notice_dialog", false));
        assertFalse(charge.isFinishing());

        // WeChat: an order is made on the server, WeChat is not installed, nothing is paid
        charge.findViewById(R.id.open_pay2).performClick();
        assertEquals("微信支付(6元)", text(charge, R.id.bt_open_chager_buy));
        PayStarts payStarts = new PayStarts();
        // Registering just before the click and unregistering once one id has arrived keeps later
        // bus posts, and the next test, from reaching this subscriber.
        BusProvider.getInstance().register(payStarts);
        charge.findViewById(R.id.bt_open_chager_buy).performClick();
        waitFor(() -> payStarts.orderIds.size() == 1);
        BusProvider.getInstance().unregister(payStarts);
        ShadowToast.reset();
        // Pausing and resuming the account screen makes it look for a payment result. The toast
        // shadow is reset first, so only a toast raised by this lookup can satisfy the wait.
        account.pause().resume();
        waitFor(() -> "未查到支付结果，请稍候更新".equals(ShadowToast.getTextOfLatestToast()));

        // SMS: the phone number first, then the SMS pay stand-in answers unpaid
        charge.findViewById(R.id.open_pay3).performClick();
        assertEquals("短信支付(2元)", text(charge, R.id.bt_open_chager_buy));
        charge.findViewById(R.id.bt_open_chager_buy).performClick();
        // The SMS way opens a screen for a result instead of paying at once. Its intent carries
        // the price as a float extra, 2 here, matching the label.
        ShadowActivity.IntentForResult forResult = shadowOf(charge).getNextStartedActivityForResult();
        assertEquals(2f, forResult.intent.getFloatExtra("sms_charge_price", 0f), 0f);
        ActivityController<SmsSendActivity> sms = Robolectric.buildActivity(SmsSendActivity.class, forResult.intent).setup();
        EditText phone = (EditText) sms.get().findViewById(R.id.sms_phone);
        Button send = (Button) sms.get().findViewById(R.id.sms_send);
        // A ten-digit number leaves send disabled. An eleven-digit number written with the +86
        // prefix and spaces enables it.
        phone.setText("1380013800");
        assertFalse(send.isEnabled());
        phone.setText("+86 138 0013 8000");
        assertTrue(send.isEnabled());
        send.performClick();
        assertTrue(sms.get().isFinishing());
        ShadowToast.reset();
        // Robolectric does not hand a finished activity's result back by itself. The SMS screen's
        // result code and intent are therefore passed to the charge screen here, with the original
        // request intent.
        shadowOf(charge).receiveResult(forResult.intent, shadowOf(sms.get()).getResultCode(), shadowOf(sms.get()).getResultIntent());
        waitFor(() -> "未查到支付结果，请稍候更新".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(charge.isFinishing());

        // Converting refreshes the shown balance. A balance ending in " 0" confirms that none of
        // the three attempts credited the account.
        account.get().findViewById(R.id.pay_account_convert).performClick();
        waitFor(() -> ((TextView) account.get().findViewById(R.id.pay_account_balance)).getText().toString().endsWith(" 0枚"));
    }

    @Test
    public void aPaidMonthlySubscriptionOpensTheSuccessPageWithItsVouchers() throws Exception {
        String token = signIn("reader");
        PayStarts payStarts = new PayStarts();
        BusProvider.getInstance().register(payStarts);
        Activity mine = open(PayAccountActivity.class, PayAccountActivity.createIntent(MyApplication.getInstance(), token)).get();
        // Opening the track helper with the "userinfo" origin starts an order straight from the
        // account screen and records that origin app-wide.
        new TrackHelper(mine).open("userinfo");
        waitFor(() -> payStarts.orderIds.size() == 1);
        BusProvider.getInstance().unregister(payStarts);
        assertEquals("userinfo", MyApplication.getInstance().chargeOrigin);

        // test only: the order is paid and the pay SDK reports it so
        server.completeOrder(payStarts.orderIds.get(0));
        BusProvider.getInstance().post(new PayFinishEvent(true));
        Intent success = waitForStarted(mine);
        assertEquals(OPenMonthlySuccessActivity.class.getName(), success.getComponent().getClassName());
        // The success page is built from the intent the account screen queued. Its two labels give
        // the voucher amount and its value separately.
        OPenMonthlySuccessActivity page = Robolectric.buildActivity(OPenMonthlySuccessActivity.class, success).setup().get();
        assertEquals("1500追书券", text(page, R.id.tv_month_suc_send_vour));
        assertEquals("(价值15元)", text(page, R.id.tv_month_suc_vour_price));
        // The monthly flag is waited for rather than read at once. After it is set, the stored
        // voucher balance must equal the 1500 the page shows.
        waitFor(() -> PreferenceUtil.getBoolean(page, "user_account_monthly", false));
        assertEquals(1500, PreferenceUtil.getInt(page, "user_voucher_balance", 0));
        assertTrue(MyApplication.monthlyOpened);
    }
}
