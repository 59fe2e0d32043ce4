/*
 * Runnable that asks its SplashCloseHandler to close the splash, passing the delay it was built
 * with; the SplashActivity argument is not kept.
 */
package com.sollalix.zhuishushenqi.ui;

final class SplashTimeoutTask implements Runnable {
    private SplashCloseHandler closeHandler;
    private long delayMillis;

    SplashTimeoutTask(SplashActivity splashActivity, SplashCloseHandler closeHandler, long delayMillis) {
        this.closeHandler = closeHandler;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void run() {
        this.closeHandler.closeAfterDelay(this.delayMillis);
    }
}
