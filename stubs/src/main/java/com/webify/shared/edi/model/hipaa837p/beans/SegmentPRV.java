/*
 * Stand-in for the Webify EDI model library, which cannot be had: the PRV provider information.
 */
package com.webify.shared.edi.model.hipaa837p.beans;

import com.webify.shared.edi.model.Segment;

public class SegmentPRV extends Segment {

	public SegmentPRV() {
		super("PRV");
	}

	public String getPrv03() {
		return getElement(3);
	}

	public void setPrv03(String value) {
		setElement(3, value);
	}
}
