/*
 * Click handler for the cover layout that hides the owning CoverView with the exit animation while
 * it still accepts input.
 */
package com.peltario.sdk;

import android.view.View;

import com.peltario.zlibrary.ui.android.R;

class CoverViewClickListener implements View.OnClickListener {
    final CoverView coverView;

    CoverViewClickListener(CoverView coverview) {
        this.coverView = coverview;
    }

	@Override
	public void onClick(View v) {
		if (coverView.clickable) {
			coverView.setViewStatus(View.GONE, R.anim.activity_open_exit);
		}
	}

}
