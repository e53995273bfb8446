/*
 * Stand-in for the Webify EDI model library, which cannot be had: the GS
 * functional group header.
 */
package com.webify.shared.edi.model;

public class SegmentGS extends Segment {

	public SegmentGS() {
		super("GS");
	}

	public void setGs01(String functionalIdCode) {
		setElement(1, functionalIdCode);
	}

	public void setGs04(String date) {
		setElement(4, date);
	}

	public void setGs05(String time) {
		setElement(5, time);
	}

	/**
	 * @return the group control number
	 */
	public int getGs06() {
		return Integer.parseInt(getElement(6).trim());
	}
}
