/*
 * Stand-in for the Webify EDI model library, which cannot be had: loop 2300,
 * the claim information (CLM) with its date and rendering provider.
 */
package com.webify.shared.edi.model.hipaa837p;

import com.webify.shared.edi.model.hipaa837p.beans.SegmentCLM;
import com.webify.shared.edi.model.hipaa837p.beans.SegmentDTP;

public class Loop2300 {

	SegmentCLM clm;

	SegmentDTP dtp;

	Loop2310B loop2310B;

	public SegmentCLM getClm() {
		return clm;
	}

	/**
	 * @return the claim's date segment, the first DTP before any service line
	 */
	public SegmentDTP getDtp03() {
		return dtp;
	}

	public Loop2310B getLoop2310B() {
		return loop2310B;
	}
}
