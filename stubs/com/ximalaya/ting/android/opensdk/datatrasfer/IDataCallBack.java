// Stand-in for the Ximalaya open SDK's request callback (the SDK is not served): the answer of a
// CommonRequest call, delivered on the main thread.
package com.ximalaya.ting.android.opensdk.datatrasfer;

public interface IDataCallBack {

    void onSuccess(Object result);

    void onError(int code, String message);
}
