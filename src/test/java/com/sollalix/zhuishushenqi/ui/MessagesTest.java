/*
 * Robolectric tests for the notification list. It shows 20 rows per page and loads 3 more when
 * scrolled to the end. A pull from the top reloads only the first page. A row opens the
 * springboard page, and a section opens the unimportant notifications, which clears the unread
 * count. rows counts only data rows. pull simulates the drag gesture. Signed out, the screen shows
 * a sign-in prompt instead.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sollalix.zhuishushenqi.AppTestBase;
import com.sollalix.zhuishushenqi.ui.user.MyMessageActivity;
import com.sollalix.zhuishushenqi.ui.user.OpenMonthWebActivity;
import com.sollalix.zhuishushenqi.util.NotifCounter;
import com.spriteapp.fasterreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends AppTestBase {

    @Test
    public void myMessagesPagesTheNotificationsAndLeadsToTheUnimportantOnes() throws Exception {
        signIn("reader");
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        ListView list = (ListView) messages.findViewById(android.R.id.list);
        // rows excludes header and footer views, so 20 is one full first page of notifications.
        waitFor(() -> rows(list) == 20);
        View redDot = messages.findViewById(R.id.red_dot);
        // The red dot becomes visible once the unread count has loaded, after the list has filled.
        waitFor(() -> redDot.getVisibility() == View.VISIBLE);

        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent page = shadowOf(messages).getNextStartedActivity();
        assertEquals(OpenMonthWebActivity.class.getName(), page.getComponent().getClassName());
        // The first notification's link points at the test server's /springboard and is passed in
        // the extra_url extra.
        assertEquals("http://127.0.0.1:" + server.port() + "/springboard", page.getStringExtra("extra_url"));

        // a fling to the end of the list
        PullToRefreshListView ptr = (PullToRefreshListView) messages.findViewById(R.id.ptr_list);
        // The first visible row plus 3 visible rows equals the count, which places the view at the
        // end of the list. Going idle there loads the next page, 20 + 3 = 23 rows.
        ptr.onScroll(list, list.getCount() - 3, 3, list.getCount());
        ptr.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> rows(list) == 23);

        // pull to refresh: the first page again
        list.setSelection(0);
        pull(ptr);
        // Refreshing replaces the rows with the first page instead of appending, so the count
        // drops from 23 back to 20.
        waitFor(() -> rows(list) == 20);

        messages.findViewById(R.id.unimportant_section).performClick();
        Intent next = shadowOf(messages).getNextStartedActivity();
        ActivityController<UnimportantNotificationActivity> unimportant = Robolectric.buildActivity(UnimportantNotificationActivity.class, next).setup();
        ListView others = (ListView) unimportant.get().findViewById(android.R.id.list);
        waitFor(() -> rows(others) == 3);
        // Unread counts are cleared when the unimportant screen pauses, so the counter reads 0
        // only after pause.
        unimportant.pause();
        assertEquals(0, NotifCounter.getInstance(messages).getUnreadCount());
    }

    /**
     * Sends a down event at y 10, then moves every 20 px from 20 to 600, each timed y ms after the
     * down. It ends with an up at y 600 after 700 ms, a downward drag long enough to pass the
     * refresh threshold.
     */
    private static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= 600; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    /**
     * ListView.getCount includes header and footer views, so both are subtracted to get the data
     * rows.
     */
    private static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void signedOutMessagesAskToSignIn() {
        // No account is signed in here, so the list is replaced by the sign-in prompt.
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        TextView empty = (TextView) messages.findViewById(R.id.empty_text);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("请登录后查看", empty.getText().toString());
    }
}
