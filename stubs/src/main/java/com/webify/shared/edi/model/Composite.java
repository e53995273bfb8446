/*
 * Stand-in for the Webify EDI model library, which cannot be had: a composite
 * element, its parts joined by the interchange's component separator.
 */
package com.webify.shared.edi.model;

import java.util.ArrayList;
import java.util.List;

public class Composite {

	private final List<String> parts = new ArrayList<String>();

	protected void setPart(int position, String value) {
		while (parts.size() < position) {
			parts.add("");
		}
		parts.set(position - 1, value == null ? "" : value);
	}

	String join(char separator) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < parts.size(); i++) {
			out.append(i == 0 ? "" : String.valueOf(separator)).append(parts.get(i));
		}
		return out.toString();
	}
}
