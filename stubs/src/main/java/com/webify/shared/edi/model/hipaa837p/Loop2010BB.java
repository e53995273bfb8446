/*
 * Stand-in for the Webify EDI model library, which cannot be had: loop 2010BB, the payer name (NM1*PR).
 */
package com.webify.shared.edi.model.hipaa837p;

import com.webify.shared.edi.model.hipaa837p.beans.SegmentNM1;
import com.webify.shared.edi.model.hipaa837p.beans.SegmentN3;
import com.webify.shared.edi.model.hipaa837p.beans.SegmentN4;

public class Loop2010BB extends NameLoop {

	public SegmentNM1 getNm1() {
		return nm1;
	}

	public SegmentN3 getN3() {
		return n3;
	}

	public SegmentN4 getN4() {
		return n4;
	}
}
