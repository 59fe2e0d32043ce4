package com.sollalix.zhuishushenqi.event;

/** Asks the open reader to put its book on the shelf. */
public class AddBookEvent {
}
