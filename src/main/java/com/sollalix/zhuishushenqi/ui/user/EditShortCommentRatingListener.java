/*
 * Sets the activity's rating label to a phrase for each whole star count from 0 to 5 as the rating
 * changes.
 */
package com.sollalix.zhuishushenqi.ui.user;

import com.sollalix.zhuishushenqi.view.RatingChangeListener;

//评选星级
final class EditShortCommentRatingListener implements RatingChangeListener {
	private EditShortCommentActivity activity;

	EditShortCommentRatingListener(EditShortCommentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onRatingChanged(float rating) {
		// The cast truncates toward zero, so 3.5 shows the label for 3. Any result outside 0 to 5
		// leaves the label unchanged.
		switch ((int) rating) {
		case 0:
			activity.ratingLabel.setText("打个分吧");
			break;
		case 1:
			activity.ratingLabel.setText("浪费生命");
			break;
		case 2:
			activity.ratingLabel.setText("打发时间");
			break;
		case 3:
			activity.ratingLabel.setText("值得一看");
			break;
		case 4:
			activity.ratingLabel.setText("非常喜欢");
			break;
		case 5:
			activity.ratingLabel.setText("必看神作");
			break;
		default:
			break;
		}
	}
}
