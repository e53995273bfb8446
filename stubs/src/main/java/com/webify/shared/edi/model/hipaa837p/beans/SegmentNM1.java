/*
 * Stand-in for the Webify EDI model library, which cannot be had: the NM1 individual or organizational name.
 */
package com.webify.shared.edi.model.hipaa837p.beans;

import com.webify.shared.edi.model.Segment;

public class SegmentNM1 extends Segment {

	public SegmentNM1() {
		super("NM1");
	}

	public String getNm103() {
		return getElement(3);
	}

	public void setNm103(String value) {
		setElement(3, value);
	}

	public String getNm104() {
		return getElement(4);
	}

	public void setNm104(String value) {
		setElement(4, value);
	}

	public String getNm105() {
		return getElement(5);
	}

	public void setNm105(String value) {
		setElement(5, value);
	}

	public String getNm108() {
		return getElement(8);
	}

	public void setNm108(String value) {
		setElement(8, value);
	}

	public String getNm109() {
		return getElement(9);
	}

	public void setNm109(String value) {
		setElement(9, value);
	}
}
