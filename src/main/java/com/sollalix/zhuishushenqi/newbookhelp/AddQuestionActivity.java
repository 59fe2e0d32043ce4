/*
 * Handles the first step of asking a question: the user types a title while a suggestion list
 * updates, and "下一步" leads to the supplement step. goToSupplement appends a question mark unless
 * an ASCII or full-width one already ends the text. It then passes the result through bm.i and
 * checks its length before starting AddQuestionSupplement with the title. The activity listens on
 * the Otto bus from onCreate to onDestroy and finishes on PostQuestionEvent, so it closes once a
 * question is posted later in the flow.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.bm;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PostQuestionEvent;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.widget.SearchEditText;
import com.sollalix.zhuishushenqi.widget.SearchFixListView;
import com.squareup.otto.Subscribe;

import uk.me.lewisdeane.ldialogs.h;

public class AddQuestionActivity extends BaseActivity {
	SearchEditText questionEdit;
	
	SearchFixListView promptList;
	
	QuestionSuggestAdapter promptAdapter;
	
	String originalText;
	
	private LinearLayout editContainer;

	InputMethodManager inputMethodManager;
	
	static void goToSupplement(AddQuestionActivity activity) {
		String input = activity.questionEdit.getText().toString();
		String title;
		// the title always ends with a question mark
		if (!input.endsWith("?") && !input.endsWith("？")) {
			title = bm.i(input + "?");
		} else {
			title = bm.i(input);
		}
		// Accepts a bm.i result of 5 through 51 characters. For example, "求推荐书" becomes the
		// 5-character "求推荐书?" before bm.i is applied.
		if (title.length() > 4) {
			if (title.length() < 52) {
				Intent intent = new Intent(activity, AddQuestionSupplement.class);
				intent.putExtra("questionTitle", title);
				activity.startActivity(intent);
			} else {
				ToastUtil.show(activity, "标题必须在50个字以内");
			}
		} else {
			ToastUtil.show(activity, "标题必须大于4个字");
		}
	}
	
	/**
	 * Returns true only when input differs from both the current edit text and originalText; a
	 * match with either gives false.
	 */
	static boolean isNewInput(AddQuestionActivity activity, String input) {
		return !activity.questionEdit.getText().toString().equals(input) && !input.equals(activity.originalText);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_question);
		BusProvider.getInstance().register(this);
		
		initActionBar("提问题", "下一步", new AddQuestionNextListener(this));
		
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		promptAdapter = new QuestionSuggestAdapter(this, (byte) 0);
		questionEdit = (SearchEditText) findViewById(R.id.et_add_question);
		promptList = (SearchFixListView) findViewById(R.id.search_prompt_list);
		questionEdit.setOnUserInputListener(new AddQuestionRefreshListener(this));
		promptList.setAdapter(promptAdapter);
		// The suggestion adapter also handles item clicks on the list.
		promptList.setOnItemClickListener(promptAdapter);
		editContainer = (LinearLayout) findViewById(R.id.edit_container);
		editContainer.setOnClickListener(new ShowKeyboardClickListener(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		// Hides the keyboard whenever the activity leaves the foreground, not only on back.
		if (this.inputMethodManager.isActive()) {
			this.inputMethodManager.hideSoftInputFromWindow(this.questionEdit
					.getWindowToken(), 0);
		}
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
		String questionTitle = questionEdit.getText().toString();
		if (!bm.g(questionTitle)) {
			hasContent = true;
		}
		if (hasContent) {
			h lDialog = new h(this);
			lDialog.d = "提示";
			lDialog.e = "离开将丢失已输入的内容，确定离开？";
			lDialog.b("留在此页", new DismissDialogListener(this));
			lDialog.a("离开", new ExitAddQuestionListener(this));
			lDialog.a().show();
		} else {
			if (this.inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(questionEdit.getWindowToken(), 0);
			}
			super.onBackPressed();;
		}
	}
}
