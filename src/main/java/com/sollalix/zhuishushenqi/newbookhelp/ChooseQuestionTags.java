/*
 * Handles the last step of asking: the user picks tags from a layout filled by
 * LoadQuestionTagsTask, and "发布" goes through ChooseTagsConfirmListener. postQuestion joins
 * selectedTags and starts PostQuestionTask with the title, supplement, joined tags and token. The
 * title and supplement arrive as extras from the supplement step.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.Bundle;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.model.QuestionTag.Tag;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.tagflowlayout.TagFlowLayout;

import java.util.ArrayList;

public class ChooseQuestionTags extends BaseActivity {
	ArrayList<Tag> tags = new ArrayList<Tag>();

	TagFlowLayout tagsLayout;
	
	int[] tagBackgrounds;
	
	String questionTitle;
	
	String supplement;
	
	String token;
	
	ArrayList<String> selectedTags = new ArrayList<String>();
	
	static void postQuestion(ChooseQuestionTags activity) {
		// With no tag selected nothing is sent and no message is shown.
		if (activity.selectedTags.size() > 0) {
			// join the selected tags with commas
			StringBuffer buffer = new StringBuffer();
			// A separator follows every tag but the last, so ["玄幻","都市","言情"] becomes "玄幻,都市,言情";
			// a single tag gets no comma.
			for (int i = 0; i < activity.selectedTags.size(); i++) {
				if (i < activity.selectedTags.size() - 1) {
					buffer.append(activity.selectedTags.get(i) + ",");
				} else {
					buffer.append(activity.selectedTags.get(i));
				}
			}
			new PostQuestionTask(activity, (byte) 0).start(new String[]{activity.questionTitle, activity.supplement,
					buffer.toString(), activity.token});
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_tags);
		questionTitle = getIntent().getStringExtra("questionTitle");
		supplement = getIntent().getStringExtra("supplement");
		initActionBar("选择标签", "发布", new ChooseTagsConfirmListener(this));
		// The "customer_night_theme" preference, false by default, selects the dark tag
		// backgrounds.
		boolean isNightTheme = PreferenceUtil.getBoolean(this, "customer_night_theme", false);
		if (isNightTheme) {
			// The array has seven entries, but tag1 appears at both ends, so there are six
			// distinct drawables.
			tagBackgrounds = new int[] { R.drawable.bg_book_info_tag1_dark,
					R.drawable.bg_book_info_tag2_dark, R.drawable.bg_book_info_tag3_dark,
					R.drawable.bg_book_info_tag4_dark, R.drawable.bg_book_info_tag5_dark,
					R.drawable.bg_book_info_tag6_dark, R.drawable.bg_book_info_tag1_dark };
		} else {
			tagBackgrounds = new int[] { R.drawable.bg_book_info_tag1,
					R.drawable.bg_book_info_tag2, R.drawable.bg_book_info_tag3,
					R.drawable.bg_book_info_tag4, R.drawable.bg_book_info_tag5,
					R.drawable.bg_book_info_tag6, R.drawable.bg_book_info_tag1 };
		}
		tagsLayout = (TagFlowLayout) findViewById(R.id.tags_layout);
		// The layout allows at most three tags to be selected.
		tagsLayout.setMaxSelectCount(3);
		tagsLayout.setOnTagClickListener(new TagSelectListener(this));
		new LoadQuestionTagsTask(this, (byte) 0).start(new String[0]);
	}
}
