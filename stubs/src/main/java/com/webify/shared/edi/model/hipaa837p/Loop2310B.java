/*
 * Stand-in for the Webify EDI model library, which cannot be had: loop 2310B, the rendering provider name (NM1*82).
 */
package com.webify.shared.edi.model.hipaa837p;

import com.webify.shared.edi.model.hipaa837p.beans.SegmentNM1;
import com.webify.shared.edi.model.hipaa837p.beans.SegmentPRV;

public class Loop2310B extends NameLoop {

	public SegmentNM1 getNm1() {
		return nm1;
	}

	public SegmentPRV getPrv() {
		return prv;
	}
}
