/*
 * Stand-in for the Webify EDI model library, which cannot be had: the CLM claim information; the charge is written as a plain decimal.
 */
package com.webify.shared.edi.model.hipaa837p.beans;

import com.webify.shared.edi.model.Segment;

import java.math.BigDecimal;

public class SegmentCLM extends Segment {

	public SegmentCLM() {
		super("CLM");
	}

	public void setClm01(String value) {
		setElement(1, value);
	}

	public void setClm02(BigDecimal totalCharge) {
		setElement(2, totalCharge.toPlainString());
	}

	public void setClm05(CompositeC023 placeOfService) {
		setElement(5, placeOfService);
	}
}
