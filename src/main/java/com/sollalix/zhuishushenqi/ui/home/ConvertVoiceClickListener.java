/*
 * Opens the SpeakerSetting screen from the user-info fragment's host activity and records the
 * visit with AnalyticsHelper under the label 语音.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.util.xunfeiutil.SpeakerSetting;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

/** The voice-store row: the reading voices to download and choose. */
final class ConvertVoiceClickListener implements View.OnClickListener {

    private final HomeUserInfoFragment fragment;

    ConvertVoiceClickListener(HomeUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // fragment.activity serves both as the intent's context and as the analytics context.
        fragment.startActivity(new Intent(fragment.activity, SpeakerSetting.class));
        AnalyticsHelper.trackPersonalPageShow(fragment.activity, "语音");
    }
}
