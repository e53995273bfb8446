/*
 * Stand-in for the Webify EDI model library, which cannot be had: loop 2000C,
 * the patient level (HL level code 23).
 */
package com.webify.shared.edi.model.hipaa837p;

import java.util.ArrayList;
import java.util.List;

public class Loop2000C {

	final List<Loop2300> loop2300 = new ArrayList<Loop2300>();

	Loop2010CA loop2010CA;

	public Loop2010CA getLoop2010CA() {
		return loop2010CA;
	}

	/**
	 * @return the claims of this patient, one per CLM
	 */
	public List<Loop2300> getLoop2300() {
		return loop2300;
	}
}
