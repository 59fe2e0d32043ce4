// Stand-in for the reading engine's core (a renderer is not rebuilt): a format read by an outside service; none is offered here.
package com.peltario.corereader.formats;

public abstract class ExternalFormatPlugin extends FormatPlugin {
}
