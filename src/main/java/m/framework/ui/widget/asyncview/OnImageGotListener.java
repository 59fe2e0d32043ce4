/*
 * Empty listener type that AsyncImageView stores as its image callback.
 */
package m.framework.ui.widget.asyncview;

public abstract interface OnImageGotListener {

}
