/*
 * Holds one snapshot of reader display preferences, built through the nested Builder. Each setter
 * stores its value and fires a PropertyChangeEvent named by an EpubOpertation id, so listeners
 * added through addPropertyChangeListenner learn which setting moved. whetherSettingChange
 * compares two snapshots and writes the id of the first differing setting into the target's
 * menuId, the field ReaderPageManager.executeMenu(Setting) switches on. The wallpaper, background
 * colour and background path setters clear one another, so the order in which they are called
 * decides which of them survives.
 */
package com.peltario.sdk;

import android.text.TextUtils;

import com.peltario.sdk.EpubReaderManager.EpubOpertation;
import com.peltario.zlibrary.core.util.ZLColor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class Setting {

    private ZLColor background;
    private ZLColor textColor;
    private int textsize;
    private EpubReaderManager.ThemeMode themeMode = EpubReaderManager.ThemeMode.DayLight;//主题--日间或者夜间
    /**
     * The field initializers are always overwritten by the constructor, so a new Setting takes the
     * Builder's Align, not Center.
     */
    private EpubReaderManager.AlignMode alignMode = EpubReaderManager.AlignMode.Center;//对齐方式
    private EpubReaderManager.DirectionMode directionMode = EpubReaderManager.DirectionMode.Vertical;//翻页方向 上下翻页或者左右翻页
    private EpubReaderManager.PageMode pageMode = EpubReaderManager.PageMode.None;//翻页类型
    private String backgroundpath;//背景路径
    private String wallPaper;//自定义背景路径
    private int leftMargin;
    private int topMargin;
    private int rigthMargin;
    private int bottomMargin;
    private int linespace;//行间距
    /**
     * The Builder this snapshot was made from; later changes to the Builder do not reach the
     * copied fields.
     */
    private Builder builder;
    /**
     * Events fired here name this Setting as their source.
     */
    private PropertyChangeSupport changeSupport  = new PropertyChangeSupport(this);
    private int screenLight;//屏幕亮度
    /**
     * Null until whetherSettingChange finds a difference; passing a Setting with a null id to
     * executeMenu throws.
     */
    public String menuId = null;

    /**
     * Copies every Builder field except indent, which has no Setting field; building fires no
     * change events.
     */
    public Setting(Builder builder) {
        this.background = builder.background;
        this.builder = builder;
        this.textsize = builder.textsize;
        this.textColor = builder.textColor;
        this.wallPaper = builder.wallPaper;
        this.themeMode = builder.themeMode;
        this.leftMargin = builder.leftMargin;
        this.topMargin = builder.topMargin;
        this.rigthMargin = builder.rigthMargin;
        this.bottomMargin = builder.bottomMargin;
        this.linespace = builder.linespace;
        this.directionMode = builder.directionMode;
        this.pageMode = builder.pageMode;
        this.screenLight = builder.screenLight;
        this.alignMode = builder.alignMode;
        this.backgroundpath = builder.backgroundpath;


    }


    /**
     * 判断设置发生改变的地方,并把对应的menuId记录到target中
     */
    public boolean whetherSettingChange(Setting old, Setting target) {

        // The checks run in a fixed priority order, and only the first difference is recorded. For
        // example, if the alignment and text size both changed, menuId becomes ALIGNMODE, and
        // executeMenu applies only the alignment on that call. Screen light and backgroundpath are
        // not compared, so a change to either alone returns false and leaves menuId untouched.
        if (old.getAlignMode() != target.getAlignMode()) {
            target.menuId = EpubOpertation.SET_READER_CHANGE_ALIGNMODE;
        }else if (old.getPageMode() != target.getPageMode()) {
            target.menuId = EpubOpertation.SET_READER_CHANGE_PAGEMODE;
        }else if (old.getThemeMode() != target.getThemeMode()) {
            target.menuId = EpubOpertation.SET_READER_CHANGE_THEME;
        }else if (differs(old.getBackground(), target.getBackground())) {
            // A background colour change is reported with the wallpaper id, so executeMenu applies
            // it through setWallpaper with the target's wallpaper path.
            target.menuId = EpubOpertation.SET_READER_CHANGE_BACKGROUND_NEW;
        }else if (old.getBottomMargin()!=target.getBottomMargin() || old.getTopMargin()!=target.getTopMargin() || old.getLeftMargin()!=target.getLeftMargin() || old.getRigthMargin() != target.getRigthMargin()) {
            target.menuId = EpubOpertation.SET_READER_CHANGE_MARGIN;
        }else if (old.getDirectionMode() != target.getDirectionMode()) {
            target.menuId = EpubOpertation.SET_READER_CHANGE_DIRECTION;
        }else if (old.getTextsize()!=target.getTextsize() ) {
            target.menuId = EpubOpertation.SET_READER_CHANGE_TEXTSIZE;
        }else if (differs(old.getTextColor(), target.getTextColor())) {
            target.menuId = EpubOpertation.SET_READER_CHANGE_TEXTCOLOR;
        }else if (old.getWallPaper() == null ? target.getWallPaper() != null : !old.getWallPaper().equalsIgnoreCase(target.getWallPaper())) {
            target.menuId = EpubOpertation.SET_READER_CHANGE_BACKGROUND_NEW;
        }else if (old.getLinespace() != target.getLinespace()) {
            target.menuId = EpubOpertation.SET_READER_CHANGE_LINESPACE;
        }else {
            return false;
        }
        return true;



    }

    /**
     * Null-safe equality test: two nulls do not differ, and otherwise the objects' equals decides.
     */
    private static boolean differs(Object a, Object b) {
        return a == null ? b != null : !a.equals(b);
    }

    /**
     * Because PropertyChangeSupport skips events whose old and new values are equal and non-null,
     * setting the same value again notifies no one.
     */
    public void addPropertyChangeListenner(PropertyChangeListener propertyChangeListener) {
        changeSupport.addPropertyChangeListener(propertyChangeListener);
    }

    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        changeSupport.removePropertyChangeListener(propertyChangeListener);
    }



    public Builder getBuilder() {
        return builder;
    }

    public Setting setBuilder(Builder builder) {
        this.builder = builder;
        return this;
    }

    public PropertyChangeSupport getChangeSupport() {
        return changeSupport;
    }

    /**
     * Listeners registered on the previous support object are not moved to the new one.
     */
    public Setting setChangeSupport(PropertyChangeSupport changeSupport) {
        this.changeSupport = changeSupport;
        return this;
    }

    public ZLColor getBackground() {
        return background;
    }

    public void setBackground(ZLColor background) {
        // Clearing the wallpaper also nulls backgroundpath and fires the wallpaper event first, so
        // listeners see that event before the background event.
        this.setWallPaper("");
        ZLColor oldValue = this.background;
        this.background = background;
        changeSupport.firePropertyChange(EpubOpertation.SET_READER_CHANGE_BACKGROUND,oldValue,this.background);
    }

    public String getBackgroundpath() {
        return backgroundpath;
    }

    public void setBackgroundpath(String backgroundpath) {
        // Both branches reduce to one toggle: grey becomes vine white, and anything else,
        // including null, becomes grey. For example, null goes to grey, grey to vine white, and
        // vine white back to grey.
        if (wallPaper !=  null) {
            String wallPaper = "wallpapers/bg_grey.png";
            if (TextUtils.equals(this.wallPaper, "wallpapers/bg_grey.png")) {
                wallPaper = "wallpapers/bg_vine_white.png";
            }
            this.setWallPaper(wallPaper);
        }else {
            String wallPaper = "wallpapers/bg_grey.png";
            this.setWallPaper(wallPaper);
        }

        // This has to come after setWallPaper, which nulls backgroundpath; in the reverse order
        // the new path would be lost.
        this.backgroundpath = backgroundpath;
    }

    public ZLColor getTextColor() {
        return textColor;
    }

    public void setTextColor(ZLColor textColor) {

        ZLColor oldValue = this.textColor;
        this.textColor =textColor;
        changeSupport.firePropertyChange(EpubOpertation.SET_READER_CHANGE_TEXTCOLOR,oldValue,this.textColor);
    }

    public int getLinespace() {
        return linespace;
    }

    public void setLinespace(int linespace) {
        int oldValue = this.linespace;
        this.linespace =linespace;
        // Like the other setters, this fires nothing when the new value equals the old one, since
        // boxed equal ints compare equal.
        changeSupport.firePropertyChange(EpubOpertation.SET_READER_CHANGE_LINESPACE,oldValue,this.linespace);
    }

    public String getWallPaper() {
        return wallPaper;
    }

    public void setWallPaper(String wallPaper) {
        // Any stored backgroundpath is dropped whenever a wallpaper is set, even to the same path.
        this.backgroundpath = null;
        String oldValue = this.wallPaper;
        this.wallPaper =wallPaper;
        changeSupport.firePropertyChange(EpubOpertation.SET_READER_CHANGE_BACKGROUND_NEW,oldValue,this.wallPaper);
    }

    public int getTextsize() {
        return textsize;
    }

    public void setTextsize(int textsize) {
        int oldValue = this.textsize;
        this.textsize =textsize;
        changeSupport.firePropertyChange(EpubOpertation.SET_READER_CHANGE_TEXTSIZE,oldValue,this.textsize);
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public void setLeftMargin(int leftMargin) {
        int oldValue = this.leftMargin;
        this.leftMargin =leftMargin;
        // All four margin setters fire under the same MARGIN name, so a listener can tell which
        // edge changed only from the call, not from the event name.
        changeSupport.firePropertyChange(EpubOpertation.SET_READER_CHANGE_MARGIN,oldValue,this.leftMargin);
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public void setBottomMargin(int bottomMargin) {
        int oldValue = this.bottomMargin;
        this.bottomMargin =bottomMargin;
        changeSupport.firePropertyChange(EpubOpertation.SET_READER_CHANGE_MARGIN,oldValue,this.bottomMargin);
    }

    public int getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(int topMargin) {
        int oldValue = this.topMargin;
        this.topMargin =topMargin;
        changeSupport.firePropertyChange(EpubOpertation.SET_READER_CHANGE_MARGIN,oldValue,this.topMargin);

    }

    public EpubReaderManager.ThemeMode getThemeMode() {
        return themeMode;
    }

    public void setThemeMode(EpubReaderManager.ThemeMode themeMode) {
        EpubReaderManager.ThemeMode oldValue = this.themeMode;
        this.themeMode =themeMode;
        changeSupport.firePropertyChange(EpubOpertation.SET_READER_CHANGE_THEME,oldValue,this.themeMode);

    }

    public int getRigthMargin() {
        return rigthMargin;
    }

    public void setRigthMargin(int rigthMargin) {
        int oldValue = this.rigthMargin;
        this.rigthMargin =rigthMargin;
        changeSupport.firePropertyChange(EpubOpertation.SET_READER_CHANGE_MARGIN,oldValue,this.rigthMargin);
    }

    public EpubReaderManager.DirectionMode getDirectionMode() {
        return directionMode;
    }

    public void setDirectionMode(EpubReaderManager.DirectionMode directionMode) {
        EpubReaderManager.DirectionMode oldValue = this.directionMode;
        this.directionMode = directionMode;
        changeSupport.firePropertyChange(EpubOpertation.SET_READER_CHANGE_DIRECTION,oldValue,this.directionMode);
    }

    public EpubReaderManager.PageMode getPageMode() {
        return pageMode;
    }

    public void setPageMode(EpubReaderManager.PageMode pageMode) {
        EpubReaderManager.PageMode oldValue = this.pageMode;
        this.pageMode = pageMode;
        changeSupport.firePropertyChange(EpubOpertation.SET_READER_CHANGE_PAGEMODE,oldValue,this.pageMode);

    }

    public EpubReaderManager.AlignMode getAlignMode() {
        return alignMode;
    }

    public void setAlignMode(EpubReaderManager.AlignMode alignMode) {
        EpubReaderManager.AlignMode oldValue = this.alignMode;
        this.alignMode = alignMode;
        changeSupport.firePropertyChange(EpubOpertation.SET_READER_CHANGE_ALIGNMODE,oldValue,this.alignMode);
    }


    /**
     * Defaults: text size 32, line spacing 12, screen light 0, DayLight theme, Vertical direction,
     * no page animation and Align alignment. Colours and paths start null.
     */
    public static class Builder {

        ZLColor background;
        ZLColor textColor;
        String backgroundpath;
        String wallPaper;
        int textsize = 32;
        int leftMargin;
        int topMargin;
        int rigthMargin;
        int bottomMargin;
        int linespace = 12;
        private int indent ;
        EpubReaderManager.ThemeMode themeMode = EpubReaderManager.ThemeMode.DayLight;
        EpubReaderManager.DirectionMode directionMode = EpubReaderManager.DirectionMode.Vertical;//翻页方向，上下或者左右
        EpubReaderManager.PageMode pageMode = EpubReaderManager.PageMode.None;//翻页方式
        int screenLight = 0;
        EpubReaderManager.AlignMode alignMode = EpubReaderManager.AlignMode.Align;//对齐方式

        public Builder background(ZLColor background) {
            this.background = background;
            return this;
        }

        public Builder backgroundpath(String backgroundpath) {
            this.backgroundpath = backgroundpath;
            return this;
        }

        public Builder wallpaper(String wallPaper) {
            this.wallPaper = wallPaper;
            return this;
        }

        public Builder textsize(int textsize) {
            this.textsize = textsize;
            return this;
        }

        public Builder leftMargin(int leftMargin) {
            this.leftMargin = leftMargin;
            return this;
        }

        public Builder topMargin(int topMargin) {
            this.topMargin = topMargin;
            return this;
        }

        public Builder rigthMargin(int rigthMargin) {
            this.rigthMargin = rigthMargin;
            return this;
        }

        public Builder bottomMargin(int bottomMargin) {
            this.bottomMargin = bottomMargin;
            return this;
        }


        public Builder indent(int indent) {
            this.indent = indent;
            return this;
        }

        public Builder themeMode(EpubReaderManager.ThemeMode themeMode) {
            this.themeMode = themeMode;
            return this;
        }

        public Builder directionMode(EpubReaderManager.DirectionMode directionMode) {
            this.directionMode = directionMode;
            return this;
        }

        public Builder pageMode(EpubReaderManager.PageMode pageMode) {
            this.pageMode = pageMode;
            return this;
        }

        public Builder textColor(ZLColor textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder linespace(int linespace) {
            this.linespace = linespace;
            return this;
        }

        public Builder screenLight(int screenLight) {
            this.screenLight = screenLight;
            return this;
        }

        public Builder alignMode(EpubReaderManager.AlignMode alignMode) {
            this.alignMode = alignMode;
            return this;
        }

        /**
         * Each call builds a new independent Setting, and each of those Settings keeps a reference
         * to this same Builder.
         */
        public Setting builder() {

            return new Setting(this);
        }


    }



    public int getScreenLight() {
        return screenLight;
    }

    public void setScreenLight(int screenLight) {
        int oldValue = this.screenLight;
        this.screenLight = screenLight;
        // whetherSettingChange never compares screen light, so this event is the only signal that
        // the brightness changed.
        changeSupport.firePropertyChange(EpubOpertation.SET_READER_CHANGE_SCREENLIGHT,oldValue,this.screenLight);
    }
}
