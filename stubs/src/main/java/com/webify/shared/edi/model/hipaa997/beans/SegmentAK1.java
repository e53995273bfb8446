/*
 * Stand-in for the Webify EDI model library, which cannot be had: the AK1 functional group response header.
 */
package com.webify.shared.edi.model.hipaa997.beans;

import com.webify.shared.edi.model.Segment;

public class SegmentAK1 extends Segment {

	public SegmentAK1() {
		super("AK1");
	}

	public void setAk101(String value) {
		setElement(1, value);
	}

	public void setAk102(int groupControlNumber) {
		setElement(2, String.valueOf(groupControlNumber));
	}
}
