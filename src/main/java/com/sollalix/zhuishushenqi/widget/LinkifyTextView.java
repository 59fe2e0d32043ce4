/*
 * Displays answer text in which each book card tag is replaced by its title in 《》 and web
 * addresses are turned into links. The caller chooses a single line, a three-line ellipsized
 * snippet or the full text.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Answer text: each {{type:book,…}} card reads as 《title》, and web addresses are links. */
public class LinkifyTextView extends TextView {

    /**
     * Group 1 is the text after "title:" up to the next comma, so a title that contains a comma is
     * cut short there.
     */
    private static final Pattern BOOK_TAG = Pattern.compile("\\{\\{type:book,.*?title:([^,]*),.*?\\}\\}");

    public LinkifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** full = false shows a three-line snippet. */
    public void setLinkifyText(String text, boolean singleLine, boolean full) {
        Matcher matcher = BOOK_TAG.matcher(text == null ? "" : text);
        StringBuffer shown = new StringBuffer();
        while (matcher.find()) {
            // quoteReplacement keeps a '$' or '\' in a title from being read as a group reference.
            matcher.appendReplacement(shown, Matcher.quoteReplacement("《" + matcher.group(1) + "》"));
        }
        matcher.appendTail(shown);
        // singleLine takes precedence over full.
        if (singleLine) {
            setSingleLine(true);
        } else if (!full) {
            setMaxLines(3);
            setEllipsize(TextUtils.TruncateAt.END);
        }
        setText(shown.toString());
        // Runs after setText, because Linkify scans the text the view currently holds.
        Linkify.addLinks(this, Linkify.WEB_URLS);
    }
}
