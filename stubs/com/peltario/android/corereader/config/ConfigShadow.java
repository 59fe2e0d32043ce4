// Stand-in for the reading engine's core (a renderer is not rebuilt): the engine's configuration: the host's Setting, as the
// Group entries give it, is kept for the options the reader application reads when it starts.
package com.peltario.android.corereader.config;

import android.content.Context;

import com.peltario.sdk.EpubReaderManager;
import com.peltario.sdk.Setting;
import com.peltario.zlibrary.core.util.ZLColor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigShadow {
    private static final Map<String, String> values = new HashMap<String, String>();

    public ConfigShadow(Context context, Setting setting) {
        values.clear();
        put(Group.GROUP_COLORS, Group.getColors(setting));
        put(Group.GROUP_STYLE, Group.getStyle(setting));
        put(Group.GROUP_FONTS, Group.getFonts(setting));
        put(Group.GROUP_LOOKNFEEL, Group.getLookNFeel(setting));
        put(Group.GROUP_OPTIONS, Group.getOptions(setting));
        put(Group.GROUP_FILES, Group.getFiles(setting));
    }

    private static void put(String group, List<String> entries) {
        for (String entry : entries) {
            int split = entry.indexOf('\0');
            values.put(group + "/" + entry.substring(0, split), entry.substring(split + 1));
        }
    }

    public static String get(String group, String name, String defaultValue) {
        String value = values.get(group + "/" + name);
        return value == null ? defaultValue : value;
    }

    /** A number, or an alignment written by its name. */
    public static int getInt(String group, String name, int defaultValue) {
        String value = get(group, name, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return EpubReaderManager.AlignMode.valueOf(value).type;
        }
    }

    public static ZLColor getColor(String group, String name, ZLColor defaultValue) {
        String value = get(group, name, null);
        if (value == null) {
            return defaultValue;
        }
        String[] rgb = value.split(",");
        return new ZLColor(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2]));
    }
}
