/*
 * Gathers device and client details into one object and serializes it to JSON. The constructor
 * fills every field at once: the caller supplies cua and cori, the Activity supplies screen size,
 * and the rest comes from UserSession helpers, PreferenceUtil and android.os.Build.
 * initDaKangParam then turns the object into a JSON string with Gson, using the field names as
 * keys.
 */
package com.sollalix.zhuishushenqi.model;

import android.app.Activity;
import android.os.Build;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.google.gson.Gson;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.util.UserSession;

public class DaKangParams {
    /**
     * cua : App Key
     * vos : 版本号
     * c_os : 操作系统类型，0：Android，1：iOS
     * muid : 设备号（IMEI等）
     * conn : 2g/3g等
     * carrier : 移动/联通/电信
     * cip : 客户端公网IP
     * cw : 屏幕宽
     * ch : 屏幕高
     * vendor : 硬件供应商
     * model : 手机型号
     * tdevice : 0：手机；1：平板
     * cori : 来源渠道
     * cmac : Mac地址
     * aid : 安卓包名/ios bundle等
     */

    private String cua;
    private String vos;
    private String c_os;
    /**
     * The constructor sets this to "imei" whichever identifier ends up in muid.
     */
    private String muidtype;
    private String muid;
    private String conn;
    private String carrier;
    private String cip;
    private String cw;
    private String ch;
    private String vendor;
    private String model;
    private String tdevice;
    private String cori;
    private String cmac;
    private String aid;

    /**
     * The Activity is used only for the screen width and height; the other lookups go through
     * MyApplication.getInstance(). Each field keeps whatever its helper returns, so a null result
     * is stored as is and Gson then leaves that key out.
     */
    public DaKangParams(Activity activity, String cua, String cori) {
        this.cua = cua;
        vos = UserSession.getOsVersion();
        c_os = "0";//操作系统类型，0：Android，1：iOS
        muidtype = "imei";
        // Reads the IMEI twice. When it equals "0", the fallback device id from UserSession is
        // used instead; otherwise the IMEI itself is stored.
        muid = UserSession.getDeviceImei(MyApplication.getInstance()).equals("0") ? UserSession.getFallbackDeviceId() : UserSession.getDeviceImei(MyApplication.getInstance());
        // Appending "" turns the helper's return value into its String form, whatever its type,
        // because every field in this class is a String.
        conn = PreferenceUtil.getNetworkType(MyApplication.getInstance()) + "";
        carrier = PreferenceUtil.getCarrier(MyApplication.getInstance()) + "";
        cip = UserSession.getClientIp(MyApplication.getInstance());
        cw = UserSession.getScreenWidth(activity);
        ch = UserSession.getScreenHeight(activity);
        vendor = Build.BRAND;
        model = Build.MODEL;//机型
        tdevice = UserSession.isPhone(MyApplication.getInstance()) ? "0" : "1";//0：手机；1：平板
        this.cori = cori;
        cmac = UserSession.getMacAddress();
        aid = UserSession.getAppIdentifier();

    }

    public String getCua() {
        return cua;
    }

    public void setCua(String cua) {
        this.cua = cua;
    }

    public String getVos() {
        return vos;
    }

    public void setVos(String vos) {
        this.vos = vos;
    }

    public String getC_os() {
        return c_os;
    }

    public void setC_os(String c_os) {
        this.c_os = c_os;
    }

    public String getMuidtype() {
        return muidtype;
    }

    public void setMuidtype(String muidtype) {
        this.muidtype = muidtype;
    }

    public String getMuid() {
        return muid;
    }

    public void setMuid(String muid) {
        this.muid = muid;
    }

    public String getConn() {
        return conn;
    }

    public void setConn(String conn) {
        this.conn = conn;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getCip() {
        return cip;
    }

    public void setCip(String cip) {
        this.cip = cip;
    }

    public String getCw() {
        return cw;
    }

    public void setCw(String cw) {
        this.cw = cw;
    }

    public String getCh() {
        return ch;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getTdevice() {
        return tdevice;
    }

    public void setTdevice(String tdevice) {
        this.tdevice = tdevice;
    }

    public String getCori() {
        return cori;
    }

    public void setCori(String cori) {
        this.cori = cori;
    }

    public String getCmac() {
        return cmac;
    }

    public void setCmac(String cmac) {
        this.cmac = cmac;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    /**
     * Uses a new Gson with default settings, so it writes the sixteen fields by name and skips any
     * that are null.
     */
    public static String initDaKangParam(DaKangParams daKangParams) {
        return new Gson().toJson(daKangParams);
    }
}
