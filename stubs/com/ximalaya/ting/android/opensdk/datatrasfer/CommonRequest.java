// Stand-in for the Ximalaya open SDK's content requests (the SDK is not served). Each call asks
// the server stand-in, at the app's one server address, for its album, tag and track data on a
// worker thread and answers the callback on the main thread.
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.os.Handler;
import android.os.Looper;

import com.sollalix.zhuishushenqi.api.ApiClient;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

public final class CommonRequest {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CommonRequest() {
    }

    /** Tags of the albums of one kind: params kind. */
    public static void getTags(Map<String, String> params, IDataCallBack callback) {
        request(() -> ApiClient.getApi().getTags(params), callback);
    }

    /** Albums of a tag and kind, sorted (sort_by 最新, 最热 or 经典) and paged (page, count). */
    public static void getAlbumList(Map<String, String> params, IDataCallBack callback) {
        request(() -> ApiClient.getApi().getAlbumList(params), callback);
    }

    /** Albums by their ids: params ids, comma-separated. */
    public static void getBatch(Map<String, String> params, IDataCallBack callback) {
        request(() -> ApiClient.getApi().getBatch(params), callback);
    }

    /** Tracks of an album: params album_id, sort (asc or desc), page, count. */
    public static void getTracks(Map<String, String> params, IDataCallBack callback) {
        request(() -> ApiClient.getApi().getTracks(params), callback);
    }

    private static void request(Callable<Object> call, IDataCallBack callback) {
        new Thread(() -> {
            try {
                Object result = call.call();
                MAIN.post(() -> callback.onSuccess(result));
            } catch (Exception e) {
                int code = e instanceof IOException ? 604 : 1001;
                MAIN.post(() -> callback.onError(code, String.valueOf(e.getMessage())));
            }
        }).start();
    }
}
