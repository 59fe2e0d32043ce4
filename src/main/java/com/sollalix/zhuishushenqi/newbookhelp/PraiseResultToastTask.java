/*
 * Sends an upvote in the background and shows only a success or failure toast on the given
 * context, without touching any view. The constructor keeps just the context; its adapter and
 * answer arguments are not stored.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Context;
import android.widget.Toast;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.NewBookHelpAnswers;
import com.sollalix.zhuishushenqi.model.PriseAnswerResult;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;

import java.io.IOException;

final class PraiseResultToastTask extends BaseAsyncTask {
    
    private Context context;
    
    @Override
    protected final Object doInBackground(Object[] paramVarArgs) {
        return loadPraise((String[]) paramVarArgs);
    }
    
    @Override
    protected final void onPostExecute(Object paramResult) {
        PriseAnswerResult paramAnswerResult = (PriseAnswerResult) paramResult;
        super.onPostExecute(paramAnswerResult);
        // A null result, from an IOException or a null response, and a result that is not ok share
        // the failure toast and return early.
        if ((paramAnswerResult == null) || (!paramAnswerResult.isOk())) {
            Toast.makeText(context, "点赞失败", 0).show();
            return;
        }
        Toast.makeText(context, "点赞成功", 0).show();
    }
    
    public PraiseResultToastTask(AnswerItemAdapter paramAnswerItemAdapter, NewBookHelpAnswers.AnswersBean paramAnswersBean,
    		Context paramContext) {
        context = paramContext;
    }
    
    /**
     * Needs two strings, given in order to praiseAnswer; only IOException is caught, so other
     * exceptions are not turned into null.
     */
    private static PriseAnswerResult loadPraise(String... paramVarArgs) {
        try {
            ApiClient.getInstance();
            PriseAnswerResult localPriseAnswerResult = ApiClient.getApi().praiseAnswer(paramVarArgs[0], paramVarArgs[1]);
            return localPriseAnswerResult;
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
        }
        return null;
    }
}
