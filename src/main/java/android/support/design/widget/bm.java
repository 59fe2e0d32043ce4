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
}
