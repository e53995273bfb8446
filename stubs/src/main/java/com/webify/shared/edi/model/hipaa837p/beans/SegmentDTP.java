/*
 * Stand-in for the Webify EDI model library, which cannot be had: a DTP date or time period.
 */
package com.webify.shared.edi.model.hipaa837p.beans;

import com.webify.shared.edi.model.Segment;

public class SegmentDTP extends Segment {

	public SegmentDTP() {
		super("DTP");
	}

	public void setDtp03(String value) {
		setElement(3, value);
	}
}
