// Stand-in for the Ximalaya open SDK's album tag (the SDK is not served): a tag name within a kind.
package com.ximalaya.ting.android.opensdk.model.tag;

public class Tag {

    private String tagName;
    private String kind;

    public String getTagName() {
        return tagName;
    }

    public String getKind() {
        return kind;
    }
}
