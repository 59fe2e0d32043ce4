/*
 * Lets the user write or edit an answer to a question, where each book reference lives in the text
 * as a {{type:book,...}} tag that is drawn as a book-card image. When an existing answer arrives
 * in the intent, onCreate parses its tags, renders each one to a bitmap and lays it over the tag
 * text with an ImageSpan, so the tag characters stay in the editor. Books picked later come back
 * through onActivityResult and are handed to answerInput.insertBook. postAnswer checks the raw
 * text for a book tag and passes the question id, content, token and answer id to PostAnswerTask.
 * Pressing back while text is present shows a two-button prompt instead of leaving at once.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.bm;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.AddBookItem;
import com.sollalix.zhuishushenqi.model.BookDetailRange;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.InputTextWatcher;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserSession;
import com.sollalix.zhuishushenqi.view.BookAndTextEditText;
import com.sollalix.zhuishushenqi.widget.CoverView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.me.lewisdeane.ldialogs.h;

public class AddAnswerActivity extends BaseActivity {
	
	BookAndTextEditText answerInput;

	RelativeLayout bookContainer;
	
	private ImageButton visibilityButton;
	
	private TextView addBookView;
	
	private InputTextWatcher inputWatcher;
	
	InputMethodManager inputMethodManager;
	
	String questionId;
	
	/**
	 * Stays null when no user is logged in at onCreate; postAnswer passes it to the task either
	 * way.
	 */
	String token;
	
	/**
	 * Text of an answer being edited, taken from the "myAnswer" extra; when it is empty or absent
	 * the editor starts blank.
	 */
	private String myAnswer;
	/**
	 * Sent as the fourth task argument; it is null when the extra is absent.
	 */
	String myAnswerId;
	
	/**
	 * Reads the editor text including the tag characters that ImageSpans cover, so a book shown as
	 * an image still counts as "type:book". The trim means whitespace-only input gets the
	 * empty-content toast.
	 */
	static void postAnswer(AddAnswerActivity activity) {
		String content = activity.answerInput.getText().toString().trim();
		if (!TextUtils.isEmpty(content)) {
			// an answer has to reference at least one book
			if (content.contains("type:book")) {
				new PostAnswerTask(activity, activity, R.string.post_book_answer)
						.start(new String[]{activity.questionId, content, activity.token, activity.myAnswerId});
			} else {
				ToastUtil.show(activity, "请添加一本相关书籍");
			}
		} else {
			ToastUtil.show(activity, "回答内容不能为空");
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_answer);
		questionId = getIntent().getStringExtra("questionId");
		myAnswer = getIntent().getStringExtra("myAnswer");
		myAnswerId = getIntent().getStringExtra("myAnswerId");
		if(UserSession.isLoggedIn()){
			token = UserSession.getAccount().getToken();
		}
		initActionBar("回答", "发布", new AddAnswerCallback(this));
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		answerInput = (BookAndTextEditText) findViewById(R.id.et_add_answer);
		bookContainer = (RelativeLayout) findViewById(R.id.add_book_container);
		visibilityButton = (ImageButton) findViewById(R.id.action_visibility_p);
		addBookView = (TextView) findViewById(R.id.add_book);
		if (!TextUtils.isEmpty(myAnswer)) {
			String input = myAnswer;
			// collect the {{type:book,...}} tags of the existing answer
			ArrayList<BookDetailRange> booksInfos = new ArrayList<BookDetailRange>();
			// The lazy match takes the shortest {{...}} run, so "a{{x}}b{{y}}" yields "{{x}}" and
			// "{{y}}" rather than one span. '.' does not match line breaks, so a tag split across
			// lines is not found.
			Pattern pattern = Pattern.compile("\\{\\{.+?\\}\\}");
			Matcher matcher = pattern.matcher(input);
			while (matcher.find()) {
				String tag = input.substring(matcher.start(0),matcher.end(0));
				if(tag.contains("type:book") && tag.contains("id:")){
					BookDetailRange range = new BookDetailRange();
					// From and to are offsets into input, and ss below is built from the same
					// string, so they mark the same characters there.
					range.setFrom(matcher.start(0));
					range.setTo(matcher.end(0));
					// Each comma-separated piece is read as key:value, keeping only the text
					// between the first and second colon. A value that contains a comma is cut at
					// that comma.
					String[] contentStrs = tag.split(",");
					for(String info : contentStrs){
						if(info.contains("id:")){
							range.setBookId(info.split(":")[1]);
						}else if(info.contains("title:")){
							range.setBookTitle(info.split(":")[1]);
						}else if(info.contains("author")){
							range.setAuthor(info.split(":")[1]);
						}else if(info.contains("cover:")){
							// cover keeps everything after the first colon, so a cover value that
							// itself holds colons survives whole.
							range.setCover(info.substring(info.indexOf(":") + 1, info.length()));
						}else if(info.contains("latelyFollower:")){
							// A non-numeric value here, or in wordCount, throws
							// NumberFormatException out of onCreate.
							range.setLatelyFollower(Integer.parseInt(info.split(":")[1]));
						}else if(info.contains("wordCount:")){
							range.setWordCount(Integer.parseInt(info.split(":")[1]));
						}else if(info.contains("retentionRatio:")){
							// Drops the last two characters of the value, which removes the
							// closing braces when this key ends the tag: "retentionRatio:45.5}}"
							// gives 45.5.
							range.setRetentionRatio(Double.parseDouble(info.split(":")[1].substring(0, info.split(":")[1].length() - 2)));
						}
					}
					booksInfos.add(range);
				}
			}
			// replace every book tag with an image of its book card
			SpannableString ss = new SpannableString(input);
			for(BookDetailRange range : booksInfos){
				View convertView = View.inflate(this, R.layout.answer_detail_bookview, null);
				CoverView cover = (CoverView) convertView.findViewById(R.id.cover);
				TextView title = (TextView) convertView.findViewById(R.id.title);
				TextView author = (TextView) convertView.findViewById(R.id.author);
				TextView followcount = (TextView) convertView.findViewById(R.id.followcount);
				TextView bookcount = (TextView) convertView.findViewById(R.id.book_count);
				TextView remain = (TextView) convertView.findViewById(R.id.remain);
				cover.setImageUrl(ApiClient.IMG_BASE_URL + range.getCover() + "-coverl", R.drawable.cover_default);
				title.setText(range.getBookTitle());
				author.setText(range.getAuthor());
				followcount.setText(String.format("%s人气", bm.d(range.getLatelyFollower())));
				bookcount.setText(String.format("%s字", bm.c(range.getWordCount())));
				double remain_ratio = range.getRetentionRatio();
				// Uses default double formatting, so 45.5 shows as "45.5%留存", unlike the
				// two-decimal form used for newly added books.
				remain.setText(remain_ratio + "%留存");
				// The width is 9/10 of PreferenceUtil.getScreenSize(this)[0] in integer arithmetic, e.g. 1080 gives 972.
				// Books added later use 10/11 instead.
				Bitmap bitmap = PreferenceUtil.viewToBitmap(convertView, PreferenceUtil.getScreenSize(this)[0]*9 / 10, PreferenceUtil.dpToPx(this,130f));
				// SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of a tag outside the
				// image.
				ss.setSpan(new ImageSpan(this, bitmap), range.getFrom(), range.getTo(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			Editable editable = answerInput.getText();
			int start = answerInput.getSelectionStart();
			// The rendered answer goes in at the cursor, followed by a newline, and the cursor is
			// then placed after that newline. With start 0 and a 20-character answer, the
			// selection ends at 21.
			editable.insert(start, ss);
			editable.insert(start + ss.length(), "\n");
			answerInput.setText(editable);
			answerInput.setSelection(start + ss.length() + 1);
		}
		visibilityButton.setOnClickListener(new AddAnswerHideListener(this));
		if (answerInput != null) {
			inputWatcher = new InputTextWatcher(answerInput);
			inputWatcher.setListener(new KeyboardListener(this));
		}
		answerInput.setOnFocusChangeListener(new AnswerFocusListener(this));
		addBookView.setOnClickListener(new AddBookClickListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
			// Only request 89 with result 88 and a non-null "bookItem" extra inserts a book; any
			// other pair of codes is ignored.
			case 89:
				switch(resultCode){
					case 88:
						if(data != null){
							AddBookItem item = (AddBookItem) data.getSerializableExtra("bookItem");
							if(item != null){
								View convertView = View.inflate(this, R.layout.answer_detail_bookview2, null);
								CoverView cover = (CoverView) convertView.findViewById(R.id.cover);
								TextView title = (TextView) convertView.findViewById(R.id.title);
								TextView author = (TextView) convertView.findViewById(R.id.author);
								TextView followcount = (TextView) convertView.findViewById(R.id.followcount);
								TextView bookcount = (TextView) convertView.findViewById(R.id.book_count);
								TextView remain = (TextView) convertView.findViewById(R.id.remain);
								cover.setImageUrl(ApiClient.IMG_BASE_URL + item.getCover() + "-coverl", R.drawable.cover_default);
								title.setText(item.getTitle());
								author.setText(item.getAuthor());
								followcount.setText(String.format("%s人气", bm.d(item.getLateFollower())));
								bookcount.setText(String.format("%s字", bm.c(item.getWordCount())));
								// The pattern ".00" always prints two decimals and requires no
								// integer digit, so 45.5 becomes "45.50" and 0.5 becomes ".50".
								DecimalFormat df = new DecimalFormat(".00");
								
								double remain_ratio = item.getRetentionRatio();
								remain.setText(df.format(remain_ratio) + "%留存");
								// Width is 10/11 of the screen width in integer arithmetic, so
								// 1080 gives 981; the height is 130dp converted to pixels.
								Bitmap bitmap = PreferenceUtil.viewToBitmap(convertView, PreferenceUtil.getScreenSize(this)[0]*10/11, PreferenceUtil.dpToPx(this,130f));
								answerInput.insertBook(bitmap, item);
								// SHOW_FORCED brings the keyboard back after returning from the
								// book picker.
								inputMethodManager.showSoftInput(answerInput, InputMethodManager.SHOW_FORCED);
							}
						}
						break;
				}
				break;
		}
	}
	
	@Override
	public void onBackPressed() {
		boolean hasContent = false;
		String questionTitle = answerInput.getText().toString();
		// bm.g is applied to the whole text, tags included; the prompt appears whenever it returns
		// false.
		if (!bm.g(questionTitle)) {
			hasContent = true;
		}
		if (hasContent) {
			h lDialog = new h(this);
			lDialog.d = "提示";
			lDialog.e = "离开将丢失已输入的内容，确定离开？";
			lDialog.b("留在此页", new DismissClickListener(this));
			lDialog.a("离开", new AddAnswerExitListener(this));
			lDialog.a().show();
		} else {
			// Hides the keyboard before the default back handling runs.
			if (this.inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(answerInput.getWindowToken(), 0);
			}
			super.onBackPressed();;
		}
	}
}
