/*
 * Drives the home screen to its find tab with gender chosen, the audiobook switch on and one
 * custom web row set through StatConfig custom properties, then reads every row's title in layout
 * order and compares it to a fixed list. After the intents queued during start-up are drained,
 * four rows are clicked by index and the activity each starts is checked. The ranking row's extras
 * must carry its title and no unfilled "%s". The custom row must carry the URL given after the "|"
 * separator.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.sollalix.zhuishushenqi.AppTestBase;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.ui.AudiobookCategoryActivity;
import com.sollalix.zhuishushenqi.ui.user.H5ActionbarWebViewActivity;
import com.sollalix.zhuishushenqi.ui.user.OpenMonthWebActivity;
import com.spriteapp.fasterreader.R;
import com.tencent.stat.StatConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindTabTest extends AppTestBase {

    @Test
    public void findListsItsRowsInOrderEachOpeningItsPage() {
        PreferenceUtil.putBoolean(MyApplication.getInstance(), "gender_select_key", true);
        // The custom item value is a title and a URL joined by "|". The title shows as the eighth
        // row, 书友圈, and the URL reaches the extras of the page that row starts.
        StatConfig.customProperties.put("switch_audiobook", "1");
        StatConfig.customProperties.put("find_custom_web_item", "书友圈|http://127.0.0.1/circle");
        HomeActivity home = HomeTest.start();
        HomeTest.tab(home, "find");
        assertEquals("发现", HomeTest.title(home));
        LinearLayout rows = (LinearLayout) home.findViewById(R.id.home_find_container);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.home_find_title)).getText().toString());
        }
        assertEquals("[排行榜, 分类, 主题书单, VIP专区, 免费专区, 听书, 漫画专区, 书友圈, 专属推荐]", titles.toString());
        // Start-up can queue started activities, and each getNextStartedActivity call removes one.
        // Looping until null empties the queue, so each click below is checked against its own
        // intent only.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the start opened
        }

        // Indexes follow the asserted title list: 0 is 排行榜, 3 is VIP专区, 5 is 听书 and 7 is 书友圈.
        rows.getChildAt(0).performClick();
        Intent rank = shadowOf(home).getNextStartedActivity();
        assertEquals(OpenMonthWebActivity.class.getName(), rank.getComponent().getClassName());
        String page = rank.getExtras().toString();
        assertTrue(page, page.contains("排行榜"));
        // The extras must hold the row title and no leftover "%s", so any format template used to
        // build them was filled in.
        assertFalse(page, page.contains("%s"));
        rows.getChildAt(3).performClick();
        assertEquals(H5ActionbarWebViewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        rows.getChildAt(5).performClick();
        assertEquals(AudiobookCategoryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        rows.getChildAt(7).performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().getExtras().toString().contains("http://127.0.0.1/circle"));
    }
}
