/*
 * Offers alternative forms of an FB2 link label by URL-decoding it as UTF-8 and as windows-1251,
 * keeping each result that differs from the input.
 */
package com.peltario.corereader.formats.fb2;

import com.peltario.corereader.bookmodel.BookModel;

import java.util.ArrayList;
import java.util.List;

class FB2LabelResolver implements BookModel.LabelResolver {
	final FB2NativePlugin plugin;

	FB2LabelResolver(FB2NativePlugin plugin) {
		this.plugin = plugin;
	}

	@Override
	public List<String> getCandidates(String id) {
		final List<String> list = new ArrayList<String>();
		try {
			final String id1 = java.net.URLDecoder.decode(id, "utf-8");
			if ((id1 != null) && (!id1.equals(id))) {
				list.add(id1);
			}
		} catch (Exception e) {
		}
		// A decoding failure in either charset is swallowed and adds nothing; ASCII escapes such
		// as a%20b decode the same both ways, so the list can hold a b twice.
		try {
			final String id2 = java.net.URLDecoder.decode(id, "windows-1251");
			if ((id2 != null) && (!id2.equals(id))) {
				list.add(id2);
			}
		} catch (Exception e) {
		}
		return list;
	}
}
