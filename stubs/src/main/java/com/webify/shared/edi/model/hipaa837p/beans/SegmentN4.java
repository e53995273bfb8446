/*
 * Stand-in for the Webify EDI model library, which cannot be had: the N4 city, state and postal code.
 */
package com.webify.shared.edi.model.hipaa837p.beans;

import com.webify.shared.edi.model.Segment;

public class SegmentN4 extends Segment {

	public SegmentN4() {
		super("N4");
	}

	public String getN401() {
		return getElement(1);
	}

	public void setN401(String value) {
		setElement(1, value);
	}

	public String getN402() {
		return getElement(2);
	}

	public void setN402(String value) {
		setElement(2, value);
	}

	public String getN403() {
		return getElement(3);
	}

	public void setN403(String value) {
		setElement(3, value);
	}
}
