package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.view.View;


/**
 * Opens the task center and asks it to show sign-in. Any exception, for example from a detached
 * fragment, is printed and the click does nothing.
 */
final class TaskCenterOpener
		implements View.OnClickListener {
	private HomeShelfFragment fragment;

	TaskCenterOpener(HomeShelfFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		try {
			// issue 17: by name while the task centre (issue 14) is out of the build
			Intent intent = new Intent().setClassName(this.fragment.getActivity(), "com.sollalix.zhuishushenqi.ui.welfare.TaskCenterActivity");
			intent.putExtra("needShowSign", true);
			this.fragment.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
