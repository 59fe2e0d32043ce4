package com.sollalix.zhuishushenqi.ui;

/** Named by NotifFragment's refreshHelper field, which nothing sets. */
final class NotifRefreshHelper {
}
