/*
 * Maps the menu item picked in SharePostDialog's sheet to a channel code and passes it to the
 * dialog's listener.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.DialogInterface;

import com.spriteapp.fasterreader.R;

final class SharePostClickListener implements DialogInterface.OnClickListener {
    private SharePostDialog owner;

    SharePostClickListener(SharePostDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int itemId) {
        // Items without a case keep code 0. Example: the copy item gives 5 and wx_friend gives 1.
        int i = 0;
        switch (itemId) {
            case R.id.wx_moments:
                i = 2;
                break;
            case R.id.wx_friend:
                i = 1;
                break;
            case R.id.qq_friend:
                i = 3;
                break;
            case R.id.qzone:
                i = 4;
                break;
            case R.id.copy:
                i = 5;
                break;
        }
        // The listener is read from the owner on each click; when it is null the selection is
        // dropped.
        if (owner.listener != null) {
            owner.listener.onChannelSelected(i);
        }
    }
}
