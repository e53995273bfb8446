/*
 * Stand-in for the Webify EDI model library, which cannot be had: a name loop,
 * its NM1 and the segments after it up to the next NM1, HL, CLM, LX or SE.
 */
package com.webify.shared.edi.model.hipaa837p;

import com.webify.shared.edi.model.Segment;
import com.webify.shared.edi.model.hipaa837p.beans.SegmentDMG;
import com.webify.shared.edi.model.hipaa837p.beans.SegmentN3;
import com.webify.shared.edi.model.hipaa837p.beans.SegmentN4;
import com.webify.shared.edi.model.hipaa837p.beans.SegmentNM1;
import com.webify.shared.edi.model.hipaa837p.beans.SegmentPRV;

abstract class NameLoop {

	SegmentNM1 nm1;

	SegmentN3 n3;

	SegmentN4 n4;

	SegmentDMG dmg;

	SegmentPRV prv;

	void add(Segment segment) {
		if (segment instanceof SegmentNM1) {
			nm1 = (SegmentNM1) segment;
		} else if (segment instanceof SegmentN3 && n3 == null) {
			n3 = (SegmentN3) segment;
		} else if (segment instanceof SegmentN4 && n4 == null) {
			n4 = (SegmentN4) segment;
		} else if (segment instanceof SegmentDMG && dmg == null) {
			dmg = (SegmentDMG) segment;
		} else if (segment instanceof SegmentPRV && prv == null) {
			prv = (SegmentPRV) segment;
		}
	}
}
