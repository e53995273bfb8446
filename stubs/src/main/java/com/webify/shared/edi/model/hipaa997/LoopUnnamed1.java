/*
 * Stand-in for the Webify EDI model library, which cannot be had: the AK3
 * loop, a data segment note and its AK4 element notes. A segment set here
 * takes the place of the one it replaces in the transaction set.
 */
package com.webify.shared.edi.model.hipaa997;

import com.webify.shared.edi.model.Segment;
import com.webify.shared.edi.model.hipaa997.beans.SegmentAK3;
import com.webify.shared.edi.model.hipaa997.beans.SegmentAK4;

import java.util.ArrayList;
import java.util.List;

public class LoopUnnamed1 {

	private final List<Segment> segments;

	private SegmentAK3 ak3;

	private List<SegmentAK4> ak4 = new ArrayList<SegmentAK4>();

	LoopUnnamed1(List<Segment> segments, SegmentAK3 ak3) {
		this.segments = segments;
		this.ak3 = ak3;
	}

	public SegmentAK3 getAk3() {
		return ak3;
	}

	public void setAk3(SegmentAK3 ak3) {
		segments.set(segments.indexOf(this.ak3), ak3);
		this.ak3 = ak3;
	}

	public List<SegmentAK4> getAk4() {
		return ak4;
	}

	public void setAk4(List<SegmentAK4> ak4) {
		segments.removeAll(this.ak4);
		segments.addAll(segments.indexOf(ak3) + 1, ak4);
		this.ak4 = new ArrayList<SegmentAK4>(ak4);
	}
}
