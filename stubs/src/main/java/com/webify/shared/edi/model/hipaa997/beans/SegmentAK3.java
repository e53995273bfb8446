/*
 * Stand-in for the Webify EDI model library, which cannot be had: the AK3 data segment note.
 */
package com.webify.shared.edi.model.hipaa997.beans;

import com.webify.shared.edi.model.Segment;

public class SegmentAK3 extends Segment {

	public SegmentAK3() {
		super("AK3");
	}

	public void setAk301(String value) {
		setElement(1, value);
	}

	public int getAk302() {
		return Integer.parseInt(getElement(2));
	}

	public void setAk302(int position) {
		setElement(2, String.valueOf(position));
	}
}
