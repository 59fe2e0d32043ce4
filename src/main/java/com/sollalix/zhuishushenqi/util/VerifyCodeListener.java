package com.sollalix.zhuishushenqi.util;

/**
 * A screen that asks for an SMS verification code: told each second how long until another code
 * may be asked for (0 = now).
 */
public interface VerifyCodeListener {

    void onSocialAuthResult(String platform, String result);

    void updateCountdown(int seconds);
}
