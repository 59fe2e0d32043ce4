// Stand-in for xUtils 2 ResponseInfo (com.lidroid.xutils.http.ResponseInfo): the result handed to
// a successful request's callback.
package com.lidroid.xutils.http;

public class d<T> {

    /** The result: for a download, the written file. */
    public T a;

    public d(T result) {
        this.a = result;
    }
}
