/*
 * Stand-in for the Webify EDI model library, which cannot be had: the 997
 * functional acknowledgment, its AK1, AK2 loops and AK9.
 */
package com.webify.shared.edi.model.hipaa997;

import com.webify.shared.edi.model.EDITransaction;
import com.webify.shared.edi.model.Segment;
import com.webify.shared.edi.model.hipaa997.beans.SegmentAK1;
import com.webify.shared.edi.model.hipaa997.beans.SegmentAK2;
import com.webify.shared.edi.model.hipaa997.beans.SegmentAK3;
import com.webify.shared.edi.model.hipaa997.beans.SegmentAK4;
import com.webify.shared.edi.model.hipaa997.beans.SegmentAK5;
import com.webify.shared.edi.model.hipaa997.beans.SegmentAK9;

import java.util.ArrayList;
import java.util.List;

public class Hipaa997Document extends EDITransaction {

	private SegmentAK1 ak1;

	private SegmentAK9 ak9;

	private final List<LoopUnnamed0> loopUnnamed0 = new ArrayList<LoopUnnamed0>();

	public Hipaa997Document(List<Segment> segments) {
		super(segments);
		LoopUnnamed0 response = null;
		LoopUnnamed1 note = null;
		for (Segment segment : segments) {
			if (segment instanceof SegmentAK1) {
				ak1 = (SegmentAK1) segment;
			} else if (segment instanceof SegmentAK9) {
				ak9 = (SegmentAK9) segment;
			} else if (segment instanceof SegmentAK2) {
				response = new LoopUnnamed0((SegmentAK2) segment);
				loopUnnamed0.add(response);
				note = null;
			} else if (segment instanceof SegmentAK3 && response != null) {
				note = new LoopUnnamed1(segments, (SegmentAK3) segment);
				response.loopUnnamed1.add(note);
			} else if (segment instanceof SegmentAK4 && note != null) {
				note.getAk4().add((SegmentAK4) segment);
			} else if (segment instanceof SegmentAK5 && response != null) {
				response.ak5 = (SegmentAK5) segment;
			}
		}
	}

	public SegmentAK1 getAk1() {
		return ak1;
	}

	public SegmentAK9 getAk9() {
		return ak9;
	}

	/**
	 * @return the transaction set responses, one per AK2
	 */
	public List<LoopUnnamed0> getLoopUnnamed0() {
		return loopUnnamed0;
	}
}
