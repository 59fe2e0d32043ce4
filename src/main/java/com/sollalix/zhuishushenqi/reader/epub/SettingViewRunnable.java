/*
 * UI-thread task posted by EpubReaderHost.showSettingView. It hides the reader's bottom bar and
 * prints any exception instead of propagating it.
 */
package com.sollalix.zhuishushenqi.reader.epub;

// Setting view runnable
final class SettingViewRunnable implements Runnable {
    private EpubReaderHost owner;

    SettingViewRunnable(EpubReaderHost owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            ReaderBottomBar.getInstance().hideBar(this.owner.context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
