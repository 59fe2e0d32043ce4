package com.sollalix.zhuishushenqi.event;

import com.sollalix.zhuishushenqi.model.Advert;

/** An own promotion to show on the bookshelf, in the top slot ("top") or the fifth row. */
public class PromotionEvent {
    private final Advert advert;
    private final String position;

    public PromotionEvent(Advert advert, String position) {
        this.advert = advert;
        this.position = position;
    }

    public Advert getAdvert() {
        return advert;
    }

    public String getPosition() {
        return position;
    }
}
