/*
 * Stand-in for the Webify EDI model library, which cannot be had: the C023
 * health care service location composite of CLM05.
 */
package com.webify.shared.edi.model.hipaa837p.beans;

import com.webify.shared.edi.model.Composite;

public class CompositeC023 extends Composite {

	public void setC023_01(String facilityCode) {
		setPart(1, facilityCode);
	}
}
