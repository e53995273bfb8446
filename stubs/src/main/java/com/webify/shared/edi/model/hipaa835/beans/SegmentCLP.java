/*
 * Stand-in for the Webify EDI model library, which cannot be had: the CLP claim payment information; amounts are written as plain decimals.
 */
package com.webify.shared.edi.model.hipaa835.beans;

import com.webify.shared.edi.model.Segment;

import java.math.BigDecimal;

public class SegmentCLP extends Segment {

	public SegmentCLP() {
		super("CLP");
	}

	public void setClp01(String value) {
		setElement(1, value);
	}

	public String getClp02() {
		return getElement(2);
	}

	public void setClp02(String value) {
		setElement(2, value);
	}

	public void setClp03(BigDecimal totalCharge) {
		setElement(3, totalCharge.toPlainString());
	}

	public BigDecimal getClp04() {
		return new BigDecimal(getElement(4));
	}

	public void setClp04(BigDecimal payment) {
		setElement(4, payment.toPlainString());
	}

	public BigDecimal getClp05() {
		return new BigDecimal(getElement(5));
	}

	public void setClp05(BigDecimal patientResponsibility) {
		setElement(5, patientResponsibility.toPlainString());
	}
}
