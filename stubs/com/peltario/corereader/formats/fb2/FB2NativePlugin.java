// Stand-in for the reading engine's core (a renderer is not rebuilt): the FB2 format; only EPUB chapters are read here.
package com.peltario.corereader.formats.fb2;

public class FB2NativePlugin {
}
