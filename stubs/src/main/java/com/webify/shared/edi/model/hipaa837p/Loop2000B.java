/*
 * Stand-in for the Webify EDI model library, which cannot be had: loop 2000B,
 * the subscriber level (HL level code 22).
 */
package com.webify.shared.edi.model.hipaa837p;

import java.util.ArrayList;
import java.util.List;

public class Loop2000B {

	final List<Loop2000C> children = new ArrayList<Loop2000C>();

	Loop2010BA loop2010BA;

	Loop2010BB loop2010BB;

	public Loop2010BA getLoop2010BA() {
		return loop2010BA;
	}

	public Loop2010BB getLoop2010BB() {
		return loop2010BB;
	}

	/**
	 * @return the patient levels whose HL02 names this level
	 */
	public Loop2000C[] getChildren() {
		return children.toArray(new Loop2000C[children.size()]);
	}
}
