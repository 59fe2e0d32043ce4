/*
 * Looks up the format plugin for a file; Holder exposes such a collection.
 */
package com.peltario.corereader.formats;

import com.peltario.zlibrary.core.filesystem.ZLFile;

public interface IFormatPluginCollection {

	interface Holder {
		IFormatPluginCollection getCollection();
	}

	FormatPlugin getPlugin(ZLFile file);

}
