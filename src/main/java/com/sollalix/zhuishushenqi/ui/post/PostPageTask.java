/*
 * Fetches one page of PostListFragment's list for the offset it was made with, choosing the
 * request by the fragment's kind and board. On the main thread it returns the page, or null on any
 * exception, to showPage along with that offset, which then replaces the list for offset 0 and
 * appends otherwise.
 */
package com.sollalix.zhuishushenqi.ui.post;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;

import java.util.Arrays;
import java.util.List;

/** Loads a page of the fragment's list from start; null when the request fails. */
final class PostPageTask extends BaseAsyncTask<Void, Void, List<?>> {
    private final PostListFragment fragment;
    /**
     * Number of rows already shown; 0 asks for the first page again.
     */
    private final int start;

    PostPageTask(PostListFragment fragment, int start) {
        this.fragment = fragment;
        this.start = start;
    }

    @Override
    protected List<?> doInBackground(Void... params) {
        try {
            switch (fragment.kind) {
                case PostListFragment.POSTS:
                    return Arrays.asList(ApiClient.getApi().getBlockPosts(fragment.board, start, PostListFragment.PAGE_SIZE).getPosts());
                case PostListFragment.SHORT_COMMENTS:
                    return ApiClient.getApi().getShortComments(fragment.board, start, PostListFragment.PAGE_SIZE).getDocs();
                // REVIEWS and any kind not listed above both take the reviews request.
                default:
                    return Arrays.asList(ApiClient.getApi().getReviews(fragment.board, start, PostListFragment.PAGE_SIZE).reviews);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<?> page) {
        // A fragment no longer attached to an activity skips showPage, whose views and toast need
        // a live screen.
        if (fragment.getActivity() != null) {
            fragment.showPage(page, start);
        }
    }
}
