// Stand-in for the Ximalaya open SDK's tag list (the SDK is not served).
package com.ximalaya.ting.android.opensdk.model.tag;

import java.util.List;

public class TagList {

    private List<Tag> tagList;

    public List<Tag> getTagList() {
        return tagList;
    }
}
