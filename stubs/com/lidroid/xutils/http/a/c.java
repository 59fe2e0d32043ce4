// Stand-in for xUtils 2 RequestCallBack (com.lidroid.xutils.http.callback.RequestCallBack), with
// the member shapes its callers use.
package com.lidroid.xutils.http.a;

import com.lidroid.xutils.http.d;

public abstract class c<T> {

    /** Success. */
    public abstract void a(d<T> responseInfo);

    /** Failure, with a message. */
    public abstract void a(String msg);

    /** Progress: bytes expected in all and bytes written so far. */
    public void a(long total, long current) {
    }
}
