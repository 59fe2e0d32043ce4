/*
 * Suggests, for an OEB label, the part before its first # as a fallback target.
 */
package com.peltario.corereader.formats.oeb;

import com.peltario.corereader.bookmodel.BookModel;

import java.util.Collections;
import java.util.List;

class OEBLabelResolver implements BookModel.LabelResolver {
	final OEBNativePlugin plugin;

	OEBLabelResolver(OEBNativePlugin plugin) {
		this.plugin = plugin;
	}

	@Override
	public List<String> getCandidates(String id) {
		int index = id.indexOf("#");
			// index > 0 skips a leading #: ch1.html#p3 gives ch1.html, while #p3 or ch1.html gives
			// no candidate.
			if (index > 0) {
				return Collections.singletonList(id.substring(0, index));
		} else {
			return Collections.emptyList();
		}
	}
}
