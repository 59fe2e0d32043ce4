/*
 * Fetches the batch discount levels off the main thread, then fills the purchase screen on the
 * main thread: three discount fields, the choice list with too-large levels disabled, the selected
 * choice and, when signed in with a token, a price request. A failed or not-ok answer shows a
 * failure text and sets the button to retry, with pay state 3.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.graphics.Color;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.BatchResponse;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.spriteapp.fasterreader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the batch levels (most chapters last), fills the choice list ("本话", "后N话", "剩余N话"),
 * selects the stored choice, and asks the price of it (or of the picked orders in batch mode).
 * A failure offers a retry.
 */
final class BatchLoadTask extends BaseAsyncTask {
    private final CartoonBatchUIActivity activity;

    BatchLoadTask(CartoonBatchUIActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        try {
            return ApiClient.getApi().getBatchInfo();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        BatchResponse response = (BatchResponse) result;
        CartoonBatchUIActivity a = activity;
        if (response == null || !response.isOk()) {
            a.totalBeanText.setText("章节总额获取失败");
            a.payButton.setText("重新获取");
            a.payButton.setBackgroundColor(Color.parseColor("#999999"));
            a.payState = 3;
            return;
        }
        List<BatchResponse.Batch> levels = response.getLevels() == null ? new ArrayList<>() : response.getLevels();
        int n = levels.size();
        if (n > 0) {
            // Level 1 takes the last entry, level 2 the one before it and level 3 the first, each
            // only when enough entries exist. With entries of 10, 50 and 100 chapters in that
            // order, they are 100, 50 and 10; with two entries only levels 1 and 3 are set; with
            // one, only level 1.
            a.discountLevel1Chapters = Integer.parseInt(levels.get(n - 1).getNum());
            a.discountRate1 = levels.get(n - 1).getDiscount();
        }
        if (n > 2) {
            a.discountLevel2Chapters = Integer.parseInt(levels.get(n - 2).getNum());
            a.discountRate2 = levels.get(n - 2).getDiscount();
        }
        if (n > 1) {
            a.discountLevel3Chapters = Integer.parseInt(levels.get(0).getNum());
            a.discountRate3 = levels.get(0).getDiscount();
        }
        for (BatchResponse.Batch level : levels) {
            // A level is clickable only if more chapters remain than it covers; e.g. with 12
            // remaining, 10 is allowed but 50 is not. This must come before setNum, which turns
            // the plain number that parseInt needs into a label.
            level.setCanClick(a.remainingChapters > Integer.parseInt(level.getNum()));
            level.setNum("后" + level.getNum() + "话");
        }
        CartoonBatchUIActivity.addDefaultBatches(a, levels);
        a.chapterAdapter.setItems(levels);
        a.chapterAdapter.notifyDataSetChanged();
        int position = PreferenceUtil.getInt(a, "new_batch_choonse_chatper_position", 0);
        // A stored position that is out of range or disabled falls back to 0.
        if (position < 0 || position >= levels.size() || !levels.get(position).isCanClick()) {
            position = 0;
        }
        a.selectedPosition = position;
        a.selectedBatch = levels.get(position);
        a.chapterAdapter.setSelectedPosition(position);
        if (a.account == null || a.account.getToken() == null) {
            return;
        }
        if (a.batchMode) {
            CartoonBatchUIActivity.requestBatchOptions(a, a.bookId, a.orders, a.account.getToken());
        } else {
            // The count is 1 for 本话, and otherwise the digits that extractDigits takes from the
            // label.
            String count = a.selectedBatch.getNum().equals("本话") ? "1" : CartoonBatchUIActivity.extractDigits(a.selectedBatch.getNum());
            a.submitBatchBuy(a.bookId, a.currentChapter + a.getString(R.string.no_obj_str), count, a.account.getToken(), a.tocId);
        }
    }
}
