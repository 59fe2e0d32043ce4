package android.support.design.widget;

/**
 * The app's own string helper, kept under the package and name its callers use.
 */
public final class bm {

    private bm() {
    }

    /** True for null, empty or blank text. */
    public static boolean g(String text) {
        return text == null || text.trim().length() == 0;
    }

    // book help counts and texts
    /** A count as shown: 12345 as 1.2万, smaller ones as they are. */
    public static String d(int count) {
        return count >= 10000 ? (count / 1000) / 10.0 + "万" : String.valueOf(count);
    }

    /** A word or question count as shown; the same as d. */
    public static String c(int count) {
        return d(count);
    }

    public static String e(int count) {
        return d(count);
    }

    /** The text trimmed, with runs of blank lines made one. */
    public static String i(String text) {
        return text == null ? "" : text.trim().replaceAll("\\n\\s*\\n+", "\n");
    }
}
