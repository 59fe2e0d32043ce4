// Stand-in for the reading engine's core (a renderer is not rebuilt): the reader application: its view and page-turning options
// (first taken from ConfigShadow), the text view, and storing the reading position.
package com.peltario.corereader.corereader;

import com.peltario.android.corereader.config.ConfigShadow;
import com.peltario.corereader.bookmodel.BookModel;
import com.peltario.corereader.bookmodel.TOCTree;
import com.peltario.sdk.FileManager;
import com.peltario.zlibrary.core.application.ZLApplication;
import com.peltario.zlibrary.core.options.ZLIntegerRangeOption;
import com.peltario.zlibrary.core.options.ZLOption;
import com.peltario.zlibrary.core.util.ZLColor;
import com.peltario.zlibrary.core.view.ZLView;
import com.peltario.zlibrary.core.view.ZLViewEnums;
import com.peltario.zlibrary.core.view.ZLViewWidget;
import com.peltario.zlibrary.text.view.ZLTextView;

public class FBReaderApp extends ZLApplication {
    public static class BaseStyle {
        public final ZLOption<Integer> AlignmentOption = new ZLOption<Integer>(ConfigShadow.getInt("Style", "Base:alignment", 4));
        public final ZLOption<Integer> LineSpaceOption = new ZLOption<Integer>(ConfigShadow.getInt("Style", "Base:lineSpacing", 12));
        public final ZLIntegerRangeOption FontSizeOption = new ZLIntegerRangeOption(5, 200, ConfigShadow.getInt("Style", "Base:fontSize", 36));
    }

    public static class TextStyleCollection {
        private final BaseStyle baseStyle = new BaseStyle();

        public BaseStyle getBaseStyle() {
            return baseStyle;
        }
    }

    public static class ColorProfile {
        public final ZLOption<String> WallpaperOption;
        public final ZLOption<ZLColor> BackgroundOption;

        ColorProfile(String name, ZLColor background) {
            WallpaperOption = new ZLOption<String>(ConfigShadow.get("Colors", name + ":Wallpaper", null));
            BackgroundOption = new ZLOption<ZLColor>(ConfigShadow.getColor("Colors", name + ":Background", background));
        }
    }

    public static class ViewOptions {
        public final ZLOption<String> ColorProfileName = new ZLOption<String>(ConfigShadow.get("Options", "ColorProfile", "defaultLight"));
        private final TextStyleCollection textStyles = new TextStyleCollection();
        private final ColorProfile light = new ColorProfile("defaultLight", new ZLColor(255, 255, 255));
        private final ColorProfile dark = new ColorProfile("defaultDark", new ZLColor(30, 30, 30));

        public TextStyleCollection getTextStyleCollection() {
            return textStyles;
        }

        public ColorProfile getColorProfile() {
            return "defaultDark".equals(ColorProfileName.getValue()) ? dark : light;
        }
    }

    public static class PageTurningOptions {
        public final ZLOption<Boolean> Horizontal = new ZLOption<Boolean>(true);
        public final ZLOption<ZLViewEnums.Animation> Animation = new ZLOption<ZLViewEnums.Animation>(ZLViewEnums.Animation.slide);
    }

    public final ViewOptions ViewOptions = new ViewOptions();
    public final PageTurningOptions PageTurningOptions = new PageTurningOptions();
    public final ZLTextView BookTextView = new ZLTextView(this);
    public BookModel Model;
    private final ZLViewWidget widget;

    public FBReaderApp(ZLViewWidget widget) {
        this.widget = widget;
    }

    /** Shows a chapter's model, keeping the position FileManager holds for it. */
    public void openModel(BookModel model) {
        Model = model;
        BookTextView.setModel(model.getTextModel());
        widget.reset();
        widget.repaint();
    }

    @Override
    public ZLViewWidget getViewWidget() {
        return widget;
    }

    @Override
    public ZLView getCurrentView() {
        return BookTextView;
    }

    public ZLTextView getTextView() {
        return BookTextView;
    }

    /** Search is not offered by this engine. */
    public void runAction(String action) {
    }

    public void storePosition() {
        FileManager.getInstance().saveProgress(BookTextView.createBookmark(), BookTextView.pagePosition());
    }

    public TOCTree getCurrentTOCElement() {
        return Model == null ? null : Model.TOCTree;
    }
}
