/*
 * Stand-in for the Webify EDI model library, which cannot be had: the AK4 data element note.
 */
package com.webify.shared.edi.model.hipaa997.beans;

import com.webify.shared.edi.model.Segment;

public class SegmentAK4 extends Segment {

	public SegmentAK4() {
		super("AK4");
	}

	public int getAk402() {
		return Integer.parseInt(getElement(2));
	}

	public void setAk402(int position) {
		setElement(2, String.valueOf(position));
	}
}
