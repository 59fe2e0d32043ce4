/*
 * Applies user drags of the brightness seek bar to the panel's shared Setting, sends that Setting
 * to EpubReaderManager, and saves the value in preferences.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.widget.SeekBar;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.sollalix.zhuishushenqi.MyApplication;
import com.peltario.sdk.EpubReaderManager;

final class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	private ReaderSettingPanel panel;

	BrightnessSeekBarListener(ReaderSettingPanel settingPanel) {
		this.panel = settingPanel;
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Programmatic setProgress calls, such as the one in ReaderSettingPanel.createView, are
		// ignored here.
		if (fromUser) {
			if (progress < 6) {
				progress = 6;
			}
			panel.setting.setScreenLight(progress);
			EpubReaderManager.getInstance().executeCmd(panel.setting);
			// The saved value is on a 0-255 scale: progress 6 gives (int)15.3 = 15 and 100 gives
			// 255.
			PreferenceUtil.putInt(MyApplication.getInstance(), "brightness", (int)(progress * 2.55));
		}
	}
}
