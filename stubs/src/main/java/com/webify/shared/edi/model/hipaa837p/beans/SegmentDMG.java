/*
 * Stand-in for the Webify EDI model library, which cannot be had: the DMG demographic information.
 */
package com.webify.shared.edi.model.hipaa837p.beans;

import com.webify.shared.edi.model.Segment;

public class SegmentDMG extends Segment {

	public SegmentDMG() {
		super("DMG");
	}

	public String getDmg02() {
		return getElement(2);
	}

	public void setDmg02(String value) {
		setElement(2, value);
	}

	public String getDmg03() {
		return getElement(3);
	}

	public void setDmg03(String value) {
		setElement(3, value);
	}
}
