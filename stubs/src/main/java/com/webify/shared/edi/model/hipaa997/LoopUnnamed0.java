/*
 * Stand-in for the Webify EDI model library, which cannot be had: the AK2
 * loop, a transaction set response with its AK3 loops and AK5 trailer.
 */
package com.webify.shared.edi.model.hipaa997;

import com.webify.shared.edi.model.hipaa997.beans.SegmentAK2;
import com.webify.shared.edi.model.hipaa997.beans.SegmentAK5;

import java.util.ArrayList;
import java.util.List;

public class LoopUnnamed0 {

	private final SegmentAK2 ak2;

	SegmentAK5 ak5;

	final List<LoopUnnamed1> loopUnnamed1 = new ArrayList<LoopUnnamed1>();

	LoopUnnamed0(SegmentAK2 ak2) {
		this.ak2 = ak2;
	}

	public SegmentAK2 getAk2() {
		return ak2;
	}

	public SegmentAK5 getAk5() {
		return ak5;
	}

	public LoopUnnamed1 getLoopUnnamed1(int index) {
		return loopUnnamed1.get(index);
	}
}
