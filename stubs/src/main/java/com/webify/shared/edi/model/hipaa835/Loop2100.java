/*
 * Stand-in for the Webify EDI model library, which cannot be had: loop 2100,
 * the claim payment information (CLP).
 */
package com.webify.shared.edi.model.hipaa835;

import com.webify.shared.edi.model.hipaa835.beans.SegmentCLP;

public class Loop2100 {

	private final SegmentCLP clp;

	Loop2100(SegmentCLP clp) {
		this.clp = clp;
	}

	public SegmentCLP getClp() {
		return clp;
	}
}
