/*
 * Stand-in for the Webify EDI model library, which cannot be had: the AK5 transaction set response trailer.
 */
package com.webify.shared.edi.model.hipaa997.beans;

import com.webify.shared.edi.model.Segment;

public class SegmentAK5 extends Segment {

	public SegmentAK5() {
		super("AK5");
	}

	public void setAk501(String value) {
		setElement(1, value);
	}
}
