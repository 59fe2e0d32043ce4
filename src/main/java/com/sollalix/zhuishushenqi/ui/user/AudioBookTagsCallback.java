/*
 * Receives the tag list for one audiobook kind from the SDK and passes it to the fragment, which
 * takes the first tag and requests that tag's sections. On failure it only shows a toast.
 */
package com.sollalix.zhuishushenqi.ui.user;

import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.tag.TagList;

/** The kind's tags arrived: the fragment shows its first tag's sections. */
final class AudioBookTagsCallback implements IDataCallBack {
    private final AudioBookListFragment fragment;

    AudioBookTagsCallback(AudioBookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        fragment.showTags(((TagList) result).getTagList());
    }

    @Override
    public void onError(int code, String message) {
        // The fragment may be detached by the time the request fails, and without an activity
        // there is no context for the toast.
        if (fragment.getActivity() != null) {
            ToastUtil.show(fragment.getActivity(), "加载失败，请检查网络或稍后再试");
        }
    }
}
