/*
 * Stand-in for the Webify EDI model library, which cannot be had: the N3 address.
 */
package com.webify.shared.edi.model.hipaa837p.beans;

import com.webify.shared.edi.model.Segment;

public class SegmentN3 extends Segment {

	public SegmentN3() {
		super("N3");
	}

	public String getN301() {
		return getElement(1);
	}

	public void setN301(String value) {
		setElement(1, value);
	}
}
