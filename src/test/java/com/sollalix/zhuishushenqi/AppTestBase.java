package com.sollalix.zhuishushenqi;

import android.os.Looper;

import com.google.gson.Gson;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.Account;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import server.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the server stand-in on a free port and points the app's one address setting at it. */
public abstract class AppTestBase {

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer("stubs/server/seed.json");
        server.start(0);
        ApiClient.setDefaultApi("http://127.0.0.1:" + server.port());
    }

    @After
    public void stopServer() {
        server.stop();
        com.umeng.a.b.onlineConfig.clear();
        com.tencent.stat.StatConfig.customProperties.clear();
    }

    /** Signs a new user in on the server and in the app; returns the token. */
    protected String signIn(String nickname) {
        String token = server.createUser(nickname);
        String json = "{\"token\":\"" + token + "\",\"user\":{\"_id\":\"" + server.userIdOf(token) + "\",\"nickname\":\"" + nickname + "\"}}";
        MyApplication.getInstance().setAccount(new Gson().fromJson(json, Account.class));
        return token;
    }

    /** Runs the main looper until the condition holds (background work and HTTP included). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
