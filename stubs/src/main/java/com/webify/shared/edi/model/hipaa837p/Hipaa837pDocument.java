/*
 * Stand-in for the Webify EDI model library, which cannot be had: the HIPAA
 * 837 professional claim, its HL levels and the loops the services use.
 */
package com.webify.shared.edi.model.hipaa837p;

import com.webify.shared.edi.model.EDIParseException;
import com.webify.shared.edi.model.EDITransaction;
import com.webify.shared.edi.model.Segment;
import com.webify.shared.edi.model.hipaa837p.beans.SegmentCLM;
import com.webify.shared.edi.model.hipaa837p.beans.SegmentDTP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Hipaa837pDocument extends EDITransaction {

	private final List<Loop2000A> children = new ArrayList<Loop2000A>();

	public Hipaa837pDocument(List<Segment> segments) throws EDIParseException {
		super(segments);
		Map<String, Object> levels = new HashMap<String, Object>();
		Object level = null;
		NameLoop name = null;
		Loop2300 claim = null;
		boolean serviceLine = false;
		for (Segment segment : segments) {
			String id = segment.getId();
			String qualifier = segment.getElement(1);
			boolean boundary = "HL".equals(id) || "NM1".equals(id) || "CLM".equals(id)
					|| "LX".equals(id) || "SE".equals(id);
			if (!boundary) {
				if (name != null) {
					name.add(segment);
				} else if (segment instanceof SegmentDTP && claim != null && claim.dtp == null && !serviceLine) {
					claim.dtp = (SegmentDTP) segment;
				}
				continue;
			}
			name = null;
			if ("HL".equals(id)) {
				level = addLevel(levels, segment);
				claim = null;
			} else if (segment instanceof SegmentCLM) {
				claim = new Loop2300();
				claim.clm = (SegmentCLM) segment;
				serviceLine = false;
				if (level instanceof Loop2000C) {
					((Loop2000C) level).loop2300.add(claim);
				}
			} else if ("LX".equals(id)) {
				serviceLine = true;
			} else if ("NM1".equals(id)) {
				if (claim != null && !serviceLine && "82".equals(qualifier)) {
					name = claim.loop2310B = new Loop2310B();
				} else if (claim == null && level instanceof Loop2000B && "IL".equals(qualifier)) {
					name = ((Loop2000B) level).loop2010BA = new Loop2010BA();
				} else if (claim == null && level instanceof Loop2000B && "PR".equals(qualifier)) {
					name = ((Loop2000B) level).loop2010BB = new Loop2010BB();
				} else if (claim == null && level instanceof Loop2000C && "QC".equals(qualifier)) {
					name = ((Loop2000C) level).loop2010CA = new Loop2010CA();
				}
				if (name != null) {
					name.add(segment);
				}
			}
		}
	}

	/**
	 * Adds the HL level to the level its HL02 names.
	 */
	private Object addLevel(Map<String, Object> levels, Segment hl) throws EDIParseException {
		String code = hl.getElement(3);
		Object parent = levels.get(hl.getElement(2));
		Object level = null;
		if ("20".equals(code)) {
			level = new Loop2000A();
			children.add((Loop2000A) level);
		} else if ("22".equals(code) && parent instanceof Loop2000A) {
			level = new Loop2000B();
			((Loop2000A) parent).children.add((Loop2000B) level);
		} else if ("23".equals(code) && parent instanceof Loop2000B) {
			level = new Loop2000C();
			((Loop2000B) parent).children.add((Loop2000C) level);
		} else if ("22".equals(code) || "23".equals(code)) {
			throw new EDIParseException("HL " + hl.getElement(1) + " names no parent level of its kind");
		}
		levels.put(hl.getElement(1), level);
		return level;
	}

	/**
	 * @return the billing provider levels (HL level code 20)
	 */
	public Loop2000A[] getChildren() {
		return children.toArray(new Loop2000A[children.size()]);
	}
}
