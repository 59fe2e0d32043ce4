/*
 * A singleton settings panel for the epub reader. It inflates its layout once into a given
 * RelativeLayout and restores brightness, line spacing, page-turn mode and background from
 * preferences. It then turns taps into changes on a shared Setting plus preference writes.
 * BrightnessSeekBarListener also updates that Setting and sends it to EpubReaderManager, and
 * background, night-mode and full-screen changes go to ReaderSettingsManager. createView must run
 * before any tap or helper, because it sets the context, setting and widget fields they use.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.MyApplication;
import com.peltario.sdk.EpubReaderManager.PageMode;
import com.peltario.sdk.Setting;

public final class ReaderSettingPanel implements View.OnClickListener {

	/**
	 * Held statically, so clearView drops only the view while bgMode and the other fields survive.
	 */
	private static ReaderSettingPanel instance;

	private View view;
	private Context context;

	/**
	 * Package-visible so BrightnessSeekBarListener can change it and pass it to the reader engine;
	 * it is replaced on every createView call.
	 */
	Setting setting;
	private SeekBar brightnessSeekBar;
	private ImageView btnDecrease;
	private ImageView btnIncrease;
	private ImageView btnSmallSpace;
	private ImageView btnMiddleSpace;
	private ImageView btnBigSpace;
	private TextView modeNoneText;
	private TextView modeSimulationText;
	private TextView modeCoverText;
	private TextView modeSlideText;
	private ImageView bgButton1;
	private ImageView bgButton2;
	private ImageView bgButton3;
	private ImageView bgButton4;
	private ImageView bgButton5;
	private ImageView bgButton6;
	private ImageView bgButton7;
	private ImageView bgButton8;
	private ImageView bgButton9;
	private ImageView bgButton10;

	/**
	 * Read once when the singleton is built, defaulting to 1; after that it is kept in memory and
	 * written back by updateBackground.
	 */
	private int bgMode = PreferenceUtil.getInt(MyApplication.getInstance(), "pref_key_bg_mode", 1);

	private SeekBar.OnSeekBarChangeListener seekListener = new BrightnessSeekBarListener(this);

	private ReaderSettingPanel() {
		super();
	}

	public static ReaderSettingPanel getInstance() {
		if (instance == null) {
			instance = new ReaderSettingPanel();
		}
		return instance;
	}

	/**
	 * Inflation, listener wiring and adding to root happen only while no view is held. Later calls
	 * reuse the view, ignore root and only resync the widgets with preferences. After clearView,
	 * the next call inflates a new layout and adds it to root again.
	 */
	public final View createView(Context context, RelativeLayout root, Setting setting) {
		this.setting = setting;
		this.context = context;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.epub_reader_setting_layout, null);

			view.findViewById(R.id.root_ll).setOnClickListener(this);
			brightnessSeekBar = (SeekBar) view.findViewById(R.id.sb_brightness);
			btnDecrease = (ImageView) view.findViewById(R.id.btn_decrease);
			btnIncrease = (ImageView) view.findViewById(R.id.btn_increase);
			btnSmallSpace = (ImageView) view.findViewById(R.id.small);
			btnMiddleSpace = (ImageView) view.findViewById(R.id.middle2);
			btnBigSpace = (ImageView) view.findViewById(R.id.big);
			modeNoneText = (TextView) view.findViewById(R.id.epub_reader_model_wu);
			modeSimulationText = (TextView) view.findViewById(R.id.epub_reader_model_nz);
			modeCoverText = (TextView) view.findViewById(R.id.epub_reader_model_jj);
			modeSlideText = (TextView) view.findViewById(R.id.epub_reader_model_hd);
			bgButton1 = (ImageView) view.findViewById(R.id.reader_set_bg_1);
			bgButton2 = (ImageView) view.findViewById(R.id.reader_set_bg_2);
			bgButton3 = (ImageView) view.findViewById(R.id.reader_set_bg_3);
			bgButton4 = (ImageView) view.findViewById(R.id.reader_set_bg_4);
			bgButton5 = (ImageView) view.findViewById(R.id.reader_set_bg_5);
			bgButton6 = (ImageView) view.findViewById(R.id.reader_set_bg_6);
			bgButton7 = (ImageView) view.findViewById(R.id.reader_set_bg_7);
			bgButton8 = (ImageView) view.findViewById(R.id.reader_set_bg_8);
			bgButton9 = (ImageView) view.findViewById(R.id.reader_set_bg_9);
			bgButton10 = (ImageView) view.findViewById(R.id.reader_set_bg_10);

			bgButton1.setOnClickListener(this);
			bgButton2.setOnClickListener(this);
			bgButton3.setOnClickListener(this);
			bgButton4.setOnClickListener(this);
			bgButton5.setOnClickListener(this);
			bgButton6.setOnClickListener(this);
			bgButton7.setOnClickListener(this);
			bgButton8.setOnClickListener(this);
			bgButton9.setOnClickListener(this);
			bgButton10.setOnClickListener(this);
			brightnessSeekBar.setOnSeekBarChangeListener(seekListener);
			btnDecrease.setOnClickListener(this);
			btnIncrease.setOnClickListener(this);
			btnSmallSpace.setOnClickListener(this);
			btnMiddleSpace.setOnClickListener(this);
			btnBigSpace.setOnClickListener(this);
			modeNoneText.setOnClickListener(this);
			modeSimulationText.setOnClickListener(this);
			modeCoverText.setOnClickListener(this);
			modeSlideText.setOnClickListener(this);

			// -1 is MATCH_PARENT for both width and height, and the panel is pinned to the bottom
			// of root.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			root.addView(view, params);
		}

		// Passes false to revertNightModeIf, whereas background taps pass true.
		updateBackground(false);
		// The saved line space is in dp, with a default of 6; any value other than 5, 6 or 8
		// leaves the three icons as they were.
		switch (PreferenceUtil.getInt(MyApplication.getInstance(), "epub_line_space", 6)) {
		case 5:
			updateLineSpace(R.id.small);
			break;
		case 6:
			updateLineSpace(R.id.middle2);
			break;
		case 8:
			updateLineSpace(R.id.big);
			break;
		}
		// Stored brightness is on a 0-255 scale, the seek bar on 0-100
		double brightness = PreferenceUtil.getInt(MyApplication.getInstance(), "brightness", 130) / 2.55;
		// The default 130 gives 50.98, which truncates to 50; a stored 255 gives 100.
		brightnessSeekBar.setProgress((int)brightness);
		// The default of 1 is compared against the PageMode type codes below.
		int pageMode = PreferenceUtil.getInt(MyApplication.getInstance(), "epub_bg_page", 1);
		int pageModeId;
		// Any other stored value highlights the Slide option.
		if (PageMode.Slide.type == pageMode)
			pageModeId = R.id.epub_reader_model_hd;
		else if (PageMode.Simulation.type == pageMode)
			pageModeId = R.id.epub_reader_model_nz;
		else if (PageMode.Cover.type == pageMode)
			pageModeId = R.id.epub_reader_model_jj;
		else if (PageMode.None.type == pageMode) {
			pageModeId = R.id.epub_reader_model_wu;
		} else {
			pageModeId = R.id.epub_reader_model_hd;
		}
		updateModeSelection(pageModeId);
		// The panel always leaves createView hidden, and the caller must make it visible.
		view.setVisibility(View.GONE);
		return view;
	}

	public final View getView() {
		return view;
	}

	/**
	 * Drops only the view reference, so the next createView inflates a fresh layout and adds it to
	 * its root.
	 */
	public final void clearView() {
		view = null;
	}

	@Override
	public final void onClick(View v) {
		Setting cmd;
		int textsize;
		switch (v.getId()) {
		// Tapping the panel's root area calls setFullScreen with false and hides the panel.
		case R.id.root_ll:
			ReaderSettingsManager.getInstance().setFullScreen(context, false, view);
			view.setVisibility(View.GONE);
			break;

		// Sizes are changed in sp: the current pixel size is converted down, stepped and converted
		// back. At 12 the step gives 11 and nothing changes, so 12 is the floor. Above 20 a second
		// step applies, so 24 becomes 22, but 21 becomes 20.
		case R.id.btn_decrease:
			textsize = PreferenceUtil.pxToSp(context, setting.getTextsize());
			textsize--;
			if (textsize >= 12) {
				// Above 20 the size moves in steps of two
				if (textsize > 20) {
					textsize--;
				}
				setting.setTextsize(PreferenceUtil.spToPx(context, textsize));
				PreferenceUtil.putInt(context, "epub_text_size", textsize);
			}
			break;

		// 20 becomes 21 and then 22, and 28 becomes 29 and then 30. At 29 the first step gives 30,
		// which fails the check, so nothing changes.
		case R.id.btn_increase:
			textsize = PreferenceUtil.pxToSp(context, setting.getTextsize());
			textsize++;
			if (textsize < 30) {
				if (textsize > 20) {
					textsize++;
				}
				setting.setTextsize(PreferenceUtil.spToPx(context, textsize));
				PreferenceUtil.putInt(context, "epub_text_size", textsize);
			}
			break;
		// The three line spaces are saved as 5, 6 and 8 dp, the values createView maps back to
		// icons, while the Setting receives them converted to pixels.
		case R.id.small:
			cmd = setting;
			cmd.setLinespace(PreferenceUtil.dpToPx(context, 5.0f));
			updateLineSpace(R.id.small);
			PreferenceUtil.putInt(context, "epub_line_space", 5);
			break;
		case R.id.middle2:
			cmd = setting;
			cmd.setLinespace(PreferenceUtil.dpToPx(context, 6.0f));
			updateLineSpace(R.id.middle2);
			PreferenceUtil.putInt(context, "epub_line_space", 6);
			break;

		case R.id.big:
			cmd = setting;
			cmd.setLinespace(PreferenceUtil.dpToPx(context, 8.0f));
			updateLineSpace(R.id.big);
			PreferenceUtil.putInt(context, "epub_line_space", 8);
			break;

		// Each page mode saves its PageMode type, which createView compares against the next time
		// it runs.
		case R.id.epub_reader_model_wu:
			cmd = setting;
			cmd.setPageMode(PageMode.None);
			updateModeSelection(R.id.epub_reader_model_wu);
			PreferenceUtil.putInt(context, "epub_bg_page", PageMode.None.type);
			break;

		case R.id.epub_reader_model_nz:
			cmd = setting;
			cmd.setPageMode(PageMode.Simulation);
			updateModeSelection(R.id.epub_reader_model_nz);
			PreferenceUtil.putInt(context, "epub_bg_page", PageMode.Simulation.type);
			break;

		case R.id.epub_reader_model_jj:
			cmd = setting;
			cmd.setPageMode(PageMode.Cover);
			updateModeSelection(R.id.epub_reader_model_jj);
			PreferenceUtil.putInt(context, "epub_bg_page", PageMode.Cover.type);
			break;

		case R.id.epub_reader_model_hd:
			cmd = setting;
			cmd.setPageMode(PageMode.Slide);
			updateModeSelection(R.id.epub_reader_model_hd);
			PreferenceUtil.putInt(context, "epub_bg_page", PageMode.Slide.type);
			break;

		// Each background button sets bgMode to its own number; the cases are out of order, but
		// button N always maps to N.
		case R.id.reader_set_bg_1:
			bgMode = 1;
			updateBackground(true);
			break;
		case R.id.reader_set_bg_6:
			bgMode = 6;
			updateBackground(true);
			break;
		case R.id.reader_set_bg_2:
			bgMode = 2;
			updateBackground(true);
			break;
		case R.id.reader_set_bg_7:
			bgMode = 7;
			updateBackground(true);
			break;
		case R.id.reader_set_bg_3:
			bgMode = 3;
			updateBackground(true);
			break;
		case R.id.reader_set_bg_4:
			bgMode = 4;
			updateBackground(true);
			break;
		case R.id.reader_set_bg_5:
			bgMode = 5;
			updateBackground(true);
			break;
		case R.id.reader_set_bg_8:
			bgMode = 8;
			updateBackground(true);
			break;
		case R.id.reader_set_bg_9:
			bgMode = 9;
			updateBackground(true);
			break;
		case R.id.reader_set_bg_10:
			bgMode = 10;
			updateBackground(true);
			break;
		}
	}

	/**
	 * Gives the chosen line-space icon its cover drawable and resets the other two; an id outside
	 * the three leaves all icons unchanged.
	 */
	private void updateLineSpace(int selectedLineSpaceId) {
		switch (selectedLineSpaceId) {
		case R.id.small:
			btnSmallSpace.setBackgroundResource(R.drawable.icon_epub_cover_line3);
			btnMiddleSpace.setBackgroundResource(R.drawable.icon_epub_line2);
			btnBigSpace.setBackgroundResource(R.drawable.icon_epub_line1);
			break;
		case R.id.middle2:
			btnSmallSpace.setBackgroundResource(R.drawable.icon_epub_line3);
			btnMiddleSpace.setBackgroundResource(R.drawable.icon_epub_cover_line2);
			btnBigSpace.setBackgroundResource(R.drawable.icon_epub_line1);
			break;
		case R.id.big:
			btnSmallSpace.setBackgroundResource(R.drawable.icon_epub_line3);
			btnMiddleSpace.setBackgroundResource(R.drawable.icon_epub_line2);
			btnBigSpace.setBackgroundResource(R.drawable.icon_epub_cover_line1);
		}
	}

	/**
	 * Resets all four mode labels to the plain circle with white text, then marks the chosen one
	 * with the click circle and red text; an unknown id leaves none marked.
	 */
	private void updateModeSelection(int selectedModeId) {
		modeNoneText.setBackgroundResource(R.drawable.tv_bg_color_circle);
		modeSimulationText.setBackgroundResource(R.drawable.tv_bg_color_circle);
		modeCoverText.setBackgroundResource(R.drawable.tv_bg_color_circle);
		modeSlideText.setBackgroundResource(R.drawable.tv_bg_color_circle);
		modeNoneText.setTextColor(Color.rgb(255, 255, 255));
		modeCoverText.setTextColor(Color.rgb(255, 255, 255));
		modeSlideText.setTextColor(Color.rgb(255, 255, 255));
		modeSimulationText.setTextColor(Color.rgb(255, 255, 255));

		switch (selectedModeId) {
		case R.id.epub_reader_model_wu:
			modeNoneText.setBackgroundResource(R.drawable.tv_bg_click_circle);
			modeNoneText.setTextColor(Color.rgb(185, 50, 33));
			break;
		case R.id.epub_reader_model_nz:
			modeSimulationText.setBackgroundResource(R.drawable.tv_bg_click_circle);
			modeSimulationText.setTextColor(Color.rgb(185, 50, 33));
			break;
		case R.id.epub_reader_model_jj:
			modeCoverText.setBackgroundResource(R.drawable.tv_bg_click_circle);
			modeCoverText.setTextColor(Color.rgb(185, 50, 33));
			break;
		case R.id.epub_reader_model_hd:
			modeSlideText.setBackgroundResource(R.drawable.tv_bg_click_circle);
			modeSlideText.setTextColor(Color.rgb(185, 50, 33));
		}
	}

	/**
	 * Deselects all ten buttons and selects the one matching bgMode, so a value outside 1-10
	 * leaves none selected. It then passes the flag to revertNightModeIf, applies the background
	 * theme and saves bgMode. Because of this, the preference is rewritten on every call,
	 * including the one from createView.
	 */
	private void updateBackground(boolean toggleWhiteBg) {
		bgButton1.setSelected(false);
		bgButton2.setSelected(false);
		bgButton3.setSelected(false);
		bgButton4.setSelected(false);
		bgButton5.setSelected(false);
		bgButton6.setSelected(false);
		bgButton7.setSelected(false);
		bgButton8.setSelected(false);
		bgButton9.setSelected(false);
		bgButton10.setSelected(false);

		if (bgMode == 1)
			bgButton1.setSelected(true);
		else if (bgMode == 2)
			bgButton2.setSelected(true);
		else if (bgMode == 3)
			bgButton3.setSelected(true);
		else if (bgMode == 4)
			bgButton4.setSelected(true);
		else if (bgMode == 5)
			bgButton5.setSelected(true);
		else if (bgMode == 6)
			bgButton6.setSelected(true);
		else if (bgMode == 7)
			bgButton7.setSelected(true);
		else if (bgMode == 8)
			bgButton8.setSelected(true);
		else if (bgMode == 9)
			bgButton9.setSelected(true);
		else if (bgMode == 10) {
			bgButton10.setSelected(true);
		}
		ReaderSettingsManager.getInstance().revertNightModeIf(toggleWhiteBg);
		ReaderSettingsManager.getInstance().setBackgroundTheme(bgMode);
		PreferenceUtil.putInt(MyApplication.getInstance(), "pref_key_bg_mode", bgMode);
	}
}
