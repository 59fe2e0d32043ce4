/*
 * Forwards a chosen share channel to ShareRemoveAdActivity.shareToChannel, then passes the channel
 * as a string with the event name share_remove_channel_click.
 */
package com.sollalix.zhuishushenqi.ui;

final class ShareChannelListener implements ShareCallbackListener {
    private ShareRemoveAdActivity activity;

    ShareChannelListener(ShareRemoveAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChannelSelected(int channel) {
        ShareRemoveAdActivity.shareToChannel(this.activity, channel);

        com.umeng.a.b.a(this.activity, "share_remove_channel_click", "" + channel);
    }
}
