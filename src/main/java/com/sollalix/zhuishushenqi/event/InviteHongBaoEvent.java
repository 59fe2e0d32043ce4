package com.sollalix.zhuishushenqi.event;

/** The invite red packet is due while the splash shows; the splash asks for it as it closes. */
public class InviteHongBaoEvent {
}
