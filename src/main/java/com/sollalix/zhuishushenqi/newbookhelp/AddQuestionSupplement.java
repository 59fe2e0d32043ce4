/*
 * Handles the second step of asking: it collects optional extra text for the title passed in the
 * "questionTitle" extra. goToChooseTags trims the text and runs it through bm.i. Results over 500
 * characters get a toast; otherwise it opens ChooseQuestionTags with both the title and the
 * supplement. Like the title step, it stays on the Otto bus until onDestroy and finishes on
 * PostQuestionEvent.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.bm;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PostQuestionEvent;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.squareup.otto.Subscribe;

import uk.me.lewisdeane.ldialogs.h;

public class AddQuestionSupplement extends BaseActivity {
	
	String questionTitle;

	EditText supplementEdit;

	InputMethodManager inputMethodManager;
	
	static void goToChooseTags(AddQuestionSupplement activity) {
		String supplement = bm.i(activity.supplementEdit.getText().toString().trim());
		// There is no lower bound, so an empty supplement goes through; exactly 500 characters are
		// accepted.
		if (supplement.length() > 500) {
			ToastUtil.show(activity, "内容必须在500字以内");
		} else {
			Intent intent = new Intent(activity, ChooseQuestionTags.class);
			intent.putExtra("questionTitle", activity.questionTitle);
			intent.putExtra("supplement", supplement);
			activity.startActivity(intent);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_supplement);
		BusProvider.getInstance().register(this);
		questionTitle = getIntent().getStringExtra("questionTitle");
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		initActionBar("补充问题", "下一步", new SupplementNextListener(this));
		supplementEdit = (EditText) findViewById(R.id.et_supplement);
	}
	
	
	@Subscribe
	public void onPostQuestionSuccess(PostQuestionEvent event) {
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BusProvider.getInstance().unregister(this);
	}
	
	@Override
	public void onBackPressed() {
		boolean hasContent = false;
		String supplement = supplementEdit.getText().toString();
		// The leave prompt appears whenever bm.g returns false for the raw, untrimmed text.
		if (!bm.g(supplement)) {
			hasContent = true;
		}
		if (hasContent) {
			h lDialog = new h(this);
			lDialog.d = "提示";
			lDialog.e = "离开将丢失已输入的内容，确定离开？";
			lDialog.b("留在此页", new SupplementDismissListener(this));
			lDialog.a("离开", new SupplementExitListener(this));
			lDialog.a().show();
		} else {
			if (this.inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(supplementEdit.getWindowToken(), 0);
			}
			super.onBackPressed();;
		}
	}
}
