/*
 * Stateless singleton listener whose private constructor leaves INSTANCE as the only object.
 */
package m.framework.ui.widget.asyncview;

public final class DefaultImageListener implements OnImageGotListener {

	public static final DefaultImageListener INSTANCE = new DefaultImageListener();

	private DefaultImageListener() {

	}

}
