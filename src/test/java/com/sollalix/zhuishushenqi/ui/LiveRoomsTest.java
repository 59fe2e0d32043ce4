/*
 * One Robolectric test for the live-room grid. It loads rooms page by page as the grid scrolls to
 * its end. A tap offers a plugin download when the live app is absent and opens the live app once
 * it is registered. With from_splash set, back goes to HomeActivity.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.GridView;

import com.sollalix.zhuishushenqi.AppTestBase;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.spriteapp.fasterreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomsTest extends AppTestBase {

    @Test
    public void liveRoomsPageByTwentyOpenInTheLiveAppOrOfferItsPluginAndBackGoesHome() throws Exception {
        FunMemeActivity rooms = Robolectric.buildActivity(FunMemeActivity.class,
                new Intent().putExtra("from_splash", true)).setup().get();
        GridView grid = (GridView) rooms.findViewById(R.id.meme_grid_view);
        // The first page fills the grid with at least 20 rooms before the scroll is simulated.
        waitFor(() -> grid.getCount() >= 20);
        // The grid's scroll listener is read by reflection so a scroll can be fed to it without
        // real layout.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(grid, "mOnScrollListener");
        // First visible 14 plus 6 visible items reach the total of 20, the end of the grid, which
        // asks for the next page. That page adds 5 rooms, for 25.
        scroll.onScroll(grid, 14, 6, 20);
        waitFor(() -> grid.getCount() == 25);

        // the live app is not installed: its plugin is offered once
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.meme_cover).performClick();
        // The latest alert dialog is the plugin prompt, checked by its title.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(rooms.getString(R.string.fun_download_plugin), shadowOf(prompt).getTitle().toString());
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Dismissing with the negative button still sets the static pluginPromptShown flag.
        assertTrue(FunMemeActivity.pluginPromptShown);

        ComponentName live = new ComponentName("com.memezhibo.android", "com.memezhibo.android.activity.LiveActivity");
        // Registering the live activity with the package manager makes the app treat the live app
        // as installed.
        shadowOf(rooms.getPackageManager()).addActivityIfNotPresent(live);
        // Position 24 is the last of the 25 rooms. The intent it starts carries room_id 10025.
        grid.getAdapter().getView(24, null, grid).findViewById(R.id.meme_cover).performClick();
        Intent opened = shadowOf(rooms).getNextStartedActivity();
        assertEquals(live, opened.getComponent());
        assertEquals(10025L, opened.getLongExtra("room_id", 0));

        // The screen was opened with from_splash, so back starts HomeActivity and finishes itself.
        rooms.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(rooms).getNextStartedActivity().getComponent().getClassName());
        assertTrue(rooms.isFinishing());
    }
}
