/*
 * Stand-in for the Webify EDI model library, which cannot be had: the AK2 transaction set response header.
 */
package com.webify.shared.edi.model.hipaa997.beans;

import com.webify.shared.edi.model.Segment;

public class SegmentAK2 extends Segment {

	public SegmentAK2() {
		super("AK2");
	}

	public void setAk201(String value) {
		setElement(1, value);
	}
}
