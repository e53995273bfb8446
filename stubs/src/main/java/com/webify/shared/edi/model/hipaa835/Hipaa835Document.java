/*
 * Stand-in for the Webify EDI model library, which cannot be had: the HIPAA
 * 835 health care claim payment, its LX and CLP loops.
 */
package com.webify.shared.edi.model.hipaa835;

import com.webify.shared.edi.model.EDITransaction;
import com.webify.shared.edi.model.Segment;
import com.webify.shared.edi.model.hipaa835.beans.SegmentCLP;

import java.util.ArrayList;
import java.util.List;

public class Hipaa835Document extends EDITransaction {

	private final List<Loop2000> loop2000 = new ArrayList<Loop2000>();

	public Hipaa835Document(List<Segment> segments) {
		super(segments);
		for (Segment segment : segments) {
			if ("LX".equals(segment.getId())) {
				loop2000.add(new Loop2000());
			} else if (segment instanceof SegmentCLP && !loop2000.isEmpty()) {
				loop2000.get(loop2000.size() - 1).loop2100.add(new Loop2100((SegmentCLP) segment));
			}
		}
	}

	/**
	 * @return the header number loops, one per LX
	 */
	public List<Loop2000> getLoop2000() {
		return loop2000;
	}
}
