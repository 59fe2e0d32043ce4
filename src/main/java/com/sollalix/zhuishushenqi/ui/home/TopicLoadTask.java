/*
 * Background task that fetches the topic entry for NewHomeTopicFragment and, when the fetch
 * succeeds, hands the result to NewHomeTopicFragment.showTopics.
 */
package com.sollalix.zhuishushenqi.ui.home;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.TopicEntrty;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;

final class TopicLoadTask extends BaseAsyncTask
{
  private NewHomeTopicFragment fragment;

  private TopicLoadTask(NewHomeTopicFragment paramNewHomeTopicFragment)
  {
    this.fragment = paramNewHomeTopicFragment;
  }

  TopicLoadTask(NewHomeTopicFragment paramNewHomeTopicFragment, byte paramByte)
  {
    this(paramNewHomeTopicFragment);
  }

  /**
   * Every Exception is caught, not only IOException, and turned into null; the execute arguments
   * are never read.
   */
  private TopicEntrty fetchTopic()
  {
    TopicEntrty localTopicEntrty;
    try
    {
      ApiClient localApiClient = this.fragment.apiClient;
      localTopicEntrty = ApiClient.getApi().getTopicEntry();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      localTopicEntrty = null;
    }
    return localTopicEntrty;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return fetchTopic();
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    // A null result leaves the fragment unchanged and shows no error.
    TopicEntrty localTopicEntrty = (TopicEntrty)paramObject;
    if (localTopicEntrty != null)
      NewHomeTopicFragment.showTopics(this.fragment, localTopicEntrty);
  }
}
