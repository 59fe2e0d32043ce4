/*
 * Builds the reader's page Setting once from saved preferences, then changes it in place for night
 * mode and background. A single instance is shared. setContext must be called before
 * toggleNightMode or showReportDialog, which use the stored context for preferences, broadcasts
 * and dialogs. The report menu is handled by ReaderSettingsMenuListener, whose item indexes follow
 * the order of the items array here.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.NightModeChangedEvent;
import com.peltario.sdk.EpubReaderManager.PageMode;
import com.peltario.sdk.EpubReaderManager.ThemeMode;
import com.peltario.sdk.Setting;
import com.peltario.zlibrary.core.util.ZLColor;

import java.lang.reflect.Field;

import uk.me.lewisdeane.ldialogs.h;

public final class ReaderSettingsManager {
	private static ReaderSettingsManager instance;
	Context context;
	private Setting setting;

	private ReaderSettingsManager()
	{
		// Defaults apply on first use: text size 16 sp and line space 6 dp (both converted to
		// pixels below), background theme 1 and page mode 1.
		int textSize = PreferenceUtil.getInt(MyApplication.getInstance(),
				"epub_text_size", 16);
		int spaceInLine = PreferenceUtil.getInt(MyApplication.getInstance(),
				"epub_line_space", 6);
		ThemeMode themeMode = PreferenceUtil
				.getBoolean(MyApplication.getInstance(), "night_mode", false) ? ThemeMode.Night
				: ThemeMode.DayLight;
		int bgTheme = PreferenceUtil.getInt(MyApplication.getInstance(),
				"pref_key_bg_mode", 1);
		int pageMode = PreferenceUtil.getInt(MyApplication.getInstance(),
				"epub_bg_page", 1);
		int brightness = PreferenceUtil.getInt(MyApplication.getInstance(),
				"brightness", 1);
		Setting.Builder settingBuilder = new Setting.Builder()
				.textColor(new ZLColor(15, 15, 15))
				.textsize(
						PreferenceUtil.spToPx(
								MyApplication.getInstance(), textSize))
				.linespace(
						PreferenceUtil.dpToPx((Context) MyApplication.getInstance(),
								(float) spaceInLine)).themeMode(themeMode);
		PageMode selectedMode;
		{

			// A stored page mode that matches no known type falls back to Slide.
			if (PageMode.Slide.type == pageMode) {
				selectedMode = PageMode.Slide;
			} else if (PageMode.Simulation.type == pageMode) {
				selectedMode = PageMode.Simulation;
			} else if (PageMode.Cover.type == pageMode) {
				selectedMode = PageMode.Cover;
			} else if (PageMode.None.type == pageMode) {
				selectedMode = PageMode.None;
			} else {
				selectedMode = PageMode.Slide;
			}

		}

		setting = settingBuilder.pageMode(selectedMode).builder();
		// A stored brightness of 1 leaves the screen light unset. Other values are divided by
		// 2.55, so 255 becomes 100 and 128 becomes 50.
		if (brightness != 1) {
			setting.setScreenLight((int) (brightness / 2.55));
		}
		// The background can only be applied after the Setting exists, since setBackgroundTheme
		// writes into it.
		setBackgroundTheme(bgTheme);
	}

	public static ReaderSettingsManager getInstance()
	{
		if (instance == null)
			instance = new ReaderSettingsManager();
		return instance;
	}

	public final void setContext(Context context)
	{
		this.context = context;
	}

	public final Setting getSetting()
	{
		return setting;
	}

	public final void clearInstance()
	{
		// The next getInstance rebuilds the Setting from preferences, picking up any saved
		// changes.
		instance = null;
	}

	/**
	 * This flips the theme, stores it under two keys, and notifies both by broadcast and through
	 * the event bus. setContext must have been called first.
	 */
	public final void toggleNightMode()
	{
		boolean isNightTheme;
		if (setting.getThemeMode() == ThemeMode.DayLight)
		{
			setting.setThemeMode(ThemeMode.Night);
			isNightTheme = true;
		} else {
			setting.setThemeMode(ThemeMode.DayLight);
			isNightTheme = false;
		}
		PreferenceUtil.putBoolean(context, "customer_night_theme", isNightTheme);
		PreferenceUtil.putBoolean(context, "night_mode", isNightTheme);
		Intent intent = new Intent();
		intent.setAction("broadcastOnThemeChanged");
		context.sendBroadcast(intent);
		BusProvider.getInstance().post(new NightModeChangedEvent(isNightTheme));

		boolean isNight ;
		if (setting.getThemeMode() == ThemeMode.Night){
			isNight = true;
		}else{
			isNight = false;
		}
		PreferenceUtil.putBoolean(context, "night_mode", isNight);

	}

	public final void revertNightModeIf(boolean isNightTheme)
	{
		// Switches back only when the flag is set and the theme is currently night, updating the
		// bottom bar before the toggle. The toggle goes through getInstance, so it acts on the
		// shared instance.
		if ((isNightTheme) && (setting.getThemeMode() == ThemeMode.Night))
		{
			ReaderBottomBar.getInstance().updateNightMode();
			ReaderSettingsManager.getInstance().toggleNightMode();
		}
	}

	public final boolean isDayLight()
	{
		return setting.getThemeMode() == ThemeMode.DayLight;
	}

	public final void showReportDialog()
	{
		h dialog = new h(context);
		// Order matters: in ReaderSettingsMenuListener, index 0 opens the error sub-menu and index
		// 1 starts UserFollowWeixinActivity.
		String[] items = { context.getString(R.string.report_reader_error),
				context.getString(R.string.report_suggestion)};
		dialog.a(R.string.report_issue).a(items,
				new ReaderSettingsMenuListener(this)).b();
	}

	public final void setFullScreen(Context context,boolean isFullScreen, View parent)
	{
		// context must be an Activity because of the casts below. Passing true offsets the parent
		// by the status bar height and sets FLAG_FORCE_NOT_FULLSCREEN; passing false removes the
		// margin and clears the flag.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		if (isFullScreen)
		{
			params.setMargins(0,getStatusBarHeight(context), 0, 0);
			parent.setLayoutParams(params);
			((Activity)context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		}else {
			params.setMargins(0, 0, 0, 0);
			parent.setLayoutParams(params);
			
			((Activity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		}

	}

	// Reads the hidden system dimension for the status bar height via reflection
	private static int getStatusBarHeight(Context context) {
		// Returns 0 for a null context or when any reflection step fails, so the top margin then
		// becomes zero.
		if (context != null) {
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object obj = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = Integer.parseInt(field.get(obj).toString());
				return context.getResources().getDimensionPixelSize(x);
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
		}
		return 0;
	}
	public final void setBackgroundTheme(int theme) {
		// Values 1, 3, 4, 5, 8, 9 and 10 set a solid colour, and 2, 6 and 7 load a wallpaper image
		// from the given path. Any other value leaves the current background unchanged.
		if (theme == 1)
			setting.setBackground(new ZLColor(234, 229, 224));
		else if (theme == 2)
			setting.setWallPaper("wallpapers/reader_background_brown_big_img.jpg");
		else if (theme == 3) {
			setting.setBackground(new ZLColor(190, 208, 191));
		} else if (theme == 4) {
			setting.setBackground(new ZLColor(64, 51, 42));
		} else if (theme == 5) {
			setting.setBackground(new ZLColor(3, 25, 35));
		} else if (theme == 6)
			setting.setWallPaper("wallpapers/reader_background_brown_big_img6.png");
		else if (theme == 7)
			setting.setWallPaper("wallpapers/reader_background_brown_big_img7.png");
		else if (theme == 8) {
			setting.setBackground(new ZLColor(210, 204, 219));
		} else if (theme == 9) {
			setting.setBackground(new ZLColor(235, 206, 194));
		} else if (theme == 10)
			setting.setBackground(new ZLColor(208, 212, 217));
	}
}
