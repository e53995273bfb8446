/*
 * Stand-in for the Webify EDI model library, which cannot be had: the ISA
 * interchange header.
 */
package com.webify.shared.edi.model;

public class SegmentISA extends Segment {

	public SegmentISA() {
		super("ISA");
	}

	public void setIsa09(String date) {
		setElement(9, date);
	}

	public void setIsa10(String time) {
		setElement(10, time);
	}
}
