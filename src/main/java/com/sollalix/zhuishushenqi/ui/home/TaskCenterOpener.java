/*
 * Click listener that opens the task center from the shelf fragment with needShowSign set to true,
 * printing any exception instead of letting the start fail the click.
 */
package com.sollalix.zhuishushenqi.ui.home;
import com.sollalix.zhuishushenqi.ui.welfare.TaskCenterActivity;

import android.content.Intent;
import android.view.View;


final class TaskCenterOpener
		implements View.OnClickListener {
	private HomeShelfFragment fragment;

	TaskCenterOpener(HomeShelfFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		try {
			Intent intent = new Intent(this.fragment.getActivity(), TaskCenterActivity.class);
			intent.putExtra("needShowSign", true);
			this.fragment.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
