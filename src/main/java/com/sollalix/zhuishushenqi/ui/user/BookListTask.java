/*
 * Loads one page of up to 50 books for PublishBookActivity off the main thread and merges it into
 * the activity's books list and adapter. The append flag decides whether the page continues after
 * the books already shown or reloads from offset 0 and replaces them. onPostExecute hides the
 * loading views and ends the pull-to-refresh. Depending on whether the page was full, it then
 * re-arms or removes the last-item listener that drives PublishBookLoadMoreListener.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.view.View;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.BookListRoot;
import com.sollalix.zhuishushenqi.model.CategoryBook;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.Arrays;
import java.util.List;

final class BookListTask
  extends BaseAsyncTask
{
  private PublishBookActivity activity;
  /**
   * When true, the next page is requested at offset books.size(); when false, the request starts
   * at 0 and the list is cleared before the result is added.
   */
  private boolean append = true;
  
  public BookListTask(PublishBookActivity publishBookActivity)
  {
    super();
    activity = publishBookActivity;
    append = true;
  }

/**
 * Sets append to false whatever the argument, so the load starts at offset 0 and replaces the
 * list.
 */
public BookListTask(PublishBookActivity publishBookActivity, boolean reload)
  {
    super();
    activity = publishBookActivity;
    append = false;
  }
  
protected final Object doInBackground(Object[] params)
  {
    return loadBooks();
  }
  
  protected final void onPostExecute(Object resultObject)
  {
    List<CategoryBook> result = (List)resultObject;
    super.onPostExecute(result);
    activity.emptyView.setVisibility(View.GONE);
    activity.loadingView.setVisibility(View.GONE);
    activity.loadMoreView.setVisibility(View.GONE);
    activity.refreshListView.onRefreshComplete();
    if (result != null)
    {
      if (!append) {
        activity.books.clear();
        activity.bookAdapter.setItems(activity.books);
      }
      // Read after the clear above, so the empty message reflects the list being shown.
      boolean isEmpty = activity.books.isEmpty();
      int size = result.size();
      // Example: a reload that returns 20 books clears the list and adds the 20. Since 20 is below
      // 50, the last-item listener is dropped and no further page is requested.
      if (size > 0)
      {
        activity.books.addAll(result);
        activity.bookAdapter.setItems(activity.books);
        // A full page means more books may follow
        if (size >= 50) {
          activity.refreshListView.setOnLastItemVisibleListener(activity.lastItemVisibleListener);
          return;
        }
      }
      else if (isEmpty)
      {
        activity.emptyView.setVisibility(View.VISIBLE);
        activity.emptyView.setText("暂时没有书籍哦");
        return;
      }
      // Reached for a non-empty short page, or for an empty page while books are already shown.
      // The end of the list has been reached, so scrolling to the bottom stops triggering loads.
      activity.refreshListView.setOnLastItemVisibleListener(null);
    }
    else
    {
      // On failure the listener stays set, so reaching the last item retries the load.
      activity.refreshListView.setOnLastItemVisibleListener(activity.lastItemVisibleListener);
      ToastUtil.show(activity, "加载失败，请检查网络或稍后再试");
    }
  }
  
  private List<CategoryBook> loadBooks()
  {
    try
    {
      // Without major, minor and gender no request is made. The method returns null, which
      // onPostExecute treats as a failure and reports with a toast.
      if ((activity.major != null) && (activity.minor != null) && (activity.gender != null))
      {
        // The offset is read from the activity's list on the background thread. With append false
        // it is 0, because the list is only cleared later in onPostExecute.
        BookListRoot root = ApiClient.getInstance().getBookList(activity.gender, activity.type, activity.major, activity.minor, append ? activity.books.size() : 0, 50);
        if ((root != null) && (root.getBooks() != null)) {
          return Arrays.asList(root.getBooks());
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Null stands for a missing root, a missing books array or any caught exception.
    return null;
  }
}
