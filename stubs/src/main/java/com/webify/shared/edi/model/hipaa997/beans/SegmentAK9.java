/*
 * Stand-in for the Webify EDI model library, which cannot be had: the AK9 functional group response trailer.
 */
package com.webify.shared.edi.model.hipaa997.beans;

import com.webify.shared.edi.model.Segment;

public class SegmentAK9 extends Segment {

	public SegmentAK9() {
		super("AK9");
	}

	public void setAk901(String value) {
		setElement(1, value);
	}
}
