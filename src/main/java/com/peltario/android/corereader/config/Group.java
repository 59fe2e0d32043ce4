/*
 * Turns a reader Setting into per-group lists of option entries, one static method per group. Most
 * methods return an immutable empty list when the setting is null and otherwise a new mutable
 * LinkedList. Each list holds only the options that apply to the current setting.
 */
package com.peltario.android.corereader.config;

import android.text.TextUtils;

import com.xiaomi.mistatistic.sdk.controller.w;
import com.peltario.corereader.Paths;
import com.peltario.sdk.EpubReaderManager;
import com.peltario.sdk.Setting;
import com.peltario.zlibrary.core.util.ZLColor;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

// Each entry is an option name and its value separated by '\0'.
public class Group {

    public static final String GROUP_COLORS = "Colors";
    public static final String GROUP_STYLE = "Style";
    public static final String GROUP_FONTS = "Fonts";
    public static final String GROUP_LOOKNFEEL = "LookNFeel";
    public static final String GROUP_OPTIONS = "Options";
    public static final String GROUP_FILES = "Files";

    /**
     * Adds exactly one entry. A non-empty wallpaper takes precedence over any background colour.
     */
    public static List<String> getColors(Setting setting) {
        if (setting == null) {
            return Collections.emptyList();
        }
        List<String> list = new LinkedList<String>();
        if (TextUtils.isEmpty(setting.getWallPaper())) {
            // With no wallpaper, the background colour is stored. When none is set, white (255,
            // 255, 255) is used instead.
            if (setting.getBackground() != null) {
                list.add("defaultLight:Background\0"
                        + w.a(setting.getBackground()));
            } else {
                list.add("defaultLight:Background\0"
                        + w.a(new ZLColor(255, 255, 255)));
            }
        } else {
            list.add("defaultLight:Wallpaper\0" + setting.getWallPaper());
        }
        return list;
    }

    /**
     * Always yields three entries in fixed order: alignment, font size, then line spacing.
     */
    public static List<String> getStyle(Setting setting) {
        if (setting == null) {
            return Collections.emptyList();
        }
        List<String> list = new LinkedList<String>();
        list.add("Base:alignment\0" + setting.getAlignMode());
        list.add("Base:fontSize\0" + setting.getTextsize());
        list.add("Base:lineSpacing\0" + setting.getLinespace());
        return list;
    }

    /**
     * Returns an empty list even for a non-null setting.
     */
    public static List<String> getFonts(Setting mSetting) {
        return Collections.emptyList();
    }

    public static List<String> getLookNFeel(Setting setting) {
        if (setting == null) {
            return Collections.emptyList();
        }

        List<String> list = new LinkedList<String>();
        list.add("ScreenBrightnessLevel\0" + setting.getScreenLight());
        return list;
    }

    public static List<String> getOptions(Setting setting) {
        // A null setting or the DayLight theme gives no entries. Every other theme mode forces the
        // defaultDark colour profile.
        if (setting == null || setting.getThemeMode() == EpubReaderManager.ThemeMode.DayLight) {
            return Collections.emptyList();
        }

        List<String> list = new LinkedList<String>();
        list.add("ColorProfile\0defaultDark");
        return list;
    }

    /**
     * Ignores the setting, so it never returns an empty list. Books and downloads share the same
     * Books folder under Paths.cardDirectory(), and wallpapers use the card directory itself.
     */
    public static List<String> getFiles(Setting mSetting) {
        List<String> mList = new LinkedList<String>();
        mList.add("BooksDirectory\0" + Paths.cardDirectory() + "/Books");
        mList.add("DownloadsDirectory\0" + Paths.cardDirectory() + "/Books");
        mList.add("FontPathOption\0" + Paths.cardDirectory() + "/Fonts");
        mList.add("WallpapersDirectory\0" + Paths.cardDirectory());
        return mList;
    }

}
