/*
 * Runs MyApplication.runBackgroundInit for the given application on its own thread, once start()
 * is called.
 */
package com.sollalix.zhuishushenqi;

final class AppInitThread extends Thread {

    private MyApplication application;

    AppInitThread(MyApplication application) {
        this.application = application;
    }

    @Override
    public final void run() {
        MyApplication.runBackgroundInit(application);
    }
}
