// Stand-in for the reading engine's core (a renderer is not rebuilt): an image loaded later from its source.
package com.peltario.zlibrary.core.image;

public abstract class ZLImageProxy implements ZLImage {
    public enum SourceType {
        FILE, SERVICE
    }

    private volatile boolean synchronizedImage;

    public abstract String getId();

    public abstract SourceType sourceType();

    public abstract ZLImage getRealImage();

    public final boolean isSynchronized() {
        return synchronizedImage;
    }

    public final void setSynchronized() {
        synchronizedImage = true;
    }
}
