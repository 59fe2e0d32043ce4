// Stand-in for the reading engine's core (a renderer is not rebuilt): an image in a book.
package com.peltario.zlibrary.core.image;

public interface ZLImage {
    String getURI();
}
