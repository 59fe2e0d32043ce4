/*
 * Robolectric tests of the paid-account screens against a local test server, using the signIn,
 * open, waitFor and server helpers inherited from the base class. They cover the account balance
 * and redeem-code flow, the redeem button's enabled state, the VIP level page, and buying ad
 * removal. Each test clicks views by id, waits on the main looper for the server's replies, then
 * checks texts, toasts, stored preferences and the intents that were started.
 */
package com.sollalix.zhuishushenqi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.sollalix.zhuishushenqi.ui.AdWebViewActivity;
import com.sollalix.zhuishushenqi.ui.NewChargeActivity;
import com.sollalix.zhuishushenqi.ui.ShareRemoveAdActivity;
import com.sollalix.zhuishushenqi.ui.UserConvertActivity;
import com.sollalix.zhuishushenqi.ui.user.PayAccountActivity;
import com.sollalix.zhuishushenqi.ui.user.RemoveAdActivity;
import com.sollalix.zhuishushenqi.ui.user.UserVIPActivity;
import com.spriteapp.fasterreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends MoneyTestBase {

    /**
     * Reads a TextView's current text; the cast fails if the id belongs to another kind of view.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Builds a new convert screen and clicks the coin row, which opens the dialog whose code field
     * and enterButton redeem uses.
     */
    private static UserConvertActivity openRedeemSheet() {
        UserConvertActivity convert = Robolectric.buildActivity(UserConvertActivity.class).setup().get();
        convert.findViewById(R.id.rl_convert_coin).performClick();
        return convert;
    }

    /**
     * Types the code and presses confirm. The result arrives after a server round trip, so callers
     * wait for a toast or error text.
     */
    private static void redeem(UserConvertActivity convert, String code) {
        ((EditText) convert.dialog.findViewById(R.id.et_convert_code)).setText(code);
        convert.enterButton.performClick();
    }

    @Test
    public void myAccountShowsZeroForANewUserAndARedeemCodeAddsItsVouchersOnce() throws Exception {
        // A new user, so the server has no balance or vouchers for it yet.
        String token = signIn("reader");
        PayAccountActivity account = open(PayAccountActivity.class, PayAccountActivity.createIntent(MyApplication.getInstance(), token)).get();
        // The balance lines are checked only after this wait, once the loaded account data is on
        // screen.
        waitFor(() -> text(account, R.id.pay_account_bean).endsWith("0豆"));
        assertEquals("追书币  0枚", text(account, R.id.pay_account_balance));
        assertEquals("追书券  0张", text(account, R.id.pay_account_voucher));

        account.findViewById(R.id.pay_account_convert).performClick();
        // Under Robolectric the click only records the intent, so the redeem screen is built
        // separately by openRedeemSheet.
        assertEquals(UserConvertActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        UserConvertActivity convert = openRedeemSheet();
        redeem(convert, "KUAIDU2026");
        waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful redeem closes the sheet. The voucher line on the still-open account screen
        // then changes to 1 without the screen being reopened.
        assertFalse(convert.dialog.isShowing());
        waitFor(() -> text(account, R.id.pay_account_voucher).endsWith("1张"));

        // Reusing the same code is refused by the server. The error shows inside the sheet, which
        // stays open.
        UserConvertActivity again = openRedeemSheet();
        redeem(again, "KUAIDU2026");
        waitFor(() -> "兑换码已被使用".equals(again.errorView.getText().toString()));
        assertTrue(again.dialog.isShowing());
    }

    @Test
    public void theRedeemButtonIsEnabledOnlyWithACode() {
        UserConvertActivity convert = openRedeemSheet();
        EditText code = (EditText) convert.dialog.findViewById(R.id.et_convert_code);
        // One character is enough to enable the button, and clearing the field disables it again.
        code.setText("K");
        assertTrue(convert.enterButton.isClickable());
        code.setText("");
        assertFalse(convert.enterButton.isClickable());
    }

    @Test
    public void vipPageShowsTheLevelItsDiscountAndTheRuleLink() throws Exception {
        String token = signIn("reader");
        // Recorded before the VIP screen opens, so its first load already sees this payment.
        server.recordPayment(token, 60, 6000);
        UserVIPActivity vip = Robolectric.buildActivity(UserVIPActivity.class).setup().get();
        // The discount and progress texts are read after the level appears, from the same load.
        waitFor(() -> text(vip, R.id.tv_user_vip_level).equals("2级"));
        assertEquals("购买章节享9.0折", text(vip, R.id.tv_user_vip_discount));
        assertEquals("再充值140元升级到VIP3", text(vip, R.id.tv_user_vip_progress));
        // The rule link opens the web page screen, with its title passed as extra_title.
        vip.findViewById(R.id.tv_user_vip_regular).performClick();
        Intent rule = shadowOf(vip).getNextStartedActivity();
        assertEquals(AdWebViewActivity.class.getName(), rule.getComponent().getClassName());
        assertEquals("VIP等级规则", rule.getStringExtra("extra_title"));
    }

    /**
     * Clicks buy on the first plan row and confirms. The message check ties that row to the 7-day
     * plan.
     */
    private static void buyFirstPlan(RemoveAdActivity removeAd) throws Exception {
        RecyclerView plans = (RecyclerView) removeAd.findViewById(R.id.remove_ad_plans);
        plans.getChildAt(0).findViewById(R.id.vip_purchase).performClick();
        // Robolectric keeps only the latest AlertDialog, so no other dialog may open between the
        // click and this line.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定购买 7天免广告 服务？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void removeAdsIsRefusedWithNoCoinsAndBoughtAfterAPayment() throws Exception {
        String token = signIn("reader");
        RemoveAdActivity removeAd = Robolectric.buildActivity(RemoveAdActivity.class).setup().get();
        RecyclerView plans = (RecyclerView) removeAd.findViewById(R.id.remove_ad_plans);
        // Plan rows appear only after the server answers, and exactly two are expected.
        waitFor(() -> plans.getChildCount() == 2);
        assertEquals("300追书币", ((TextView) plans.getChildAt(0).findViewById(R.id.vip_purchase)).getText().toString());

        buyFirstPlan(removeAd);
        // With no coins the purchase is refused: a toast appears, no remove_ad_duration is stored,
        // and the charge screen is started, which is awaited because it comes after the server
        // reply.
        waitFor(() -> "余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0L, PreferenceUtil.getLong(removeAd, "remove_ad_duration", 0L));
        waitFor(() -> shadowOf(removeAd).peekNextStartedActivity() != null);
        assertEquals(NewChargeActivity.class.getName(), shadowOf(removeAd).getNextStartedActivity().getComponent().getClassName());

        // After this payment, the same plan is bought on the same screen without reopening it.
        server.recordPayment(token, 3, 300);
        buyFirstPlan(removeAd);
        waitFor(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
        // 6 * 86,400,000 ms = 518,400,000 ms, which is six days; this is a lower bound, not an
        // exact value.
        assertTrue(PreferenceUtil.getLong(removeAd, "remove_ad_duration", 0L) > 6 * 86400000L);

        // The share entry tells the share screen where it came from, through entrance_type
        // removeAd.
        removeAd.findViewById(R.id.remove_ad_share).performClick();
        Intent share = shadowOf(removeAd).getNextStartedActivity();
        assertEquals(ShareRemoveAdActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("removeAd", share.getStringExtra("entrance_type"));
    }
}
