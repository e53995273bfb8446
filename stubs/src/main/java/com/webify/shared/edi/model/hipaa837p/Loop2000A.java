/*
 * Stand-in for the Webify EDI model library, which cannot be had: loop 2000A,
 * the billing provider level (HL level code 20).
 */
package com.webify.shared.edi.model.hipaa837p;

import java.util.ArrayList;
import java.util.List;

public class Loop2000A {

	final List<Loop2000B> children = new ArrayList<Loop2000B>();

	/**
	 * @return the subscriber levels whose HL02 names this level
	 */
	public Loop2000B[] getChildren() {
		return children.toArray(new Loop2000B[children.size()]);
	}
}
