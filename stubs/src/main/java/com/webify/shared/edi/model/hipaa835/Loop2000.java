/*
 * Stand-in for the Webify EDI model library, which cannot be had: loop 2000,
 * the header number (LX) and its claim payments.
 */
package com.webify.shared.edi.model.hipaa835;

import java.util.ArrayList;
import java.util.List;

public class Loop2000 {

	final List<Loop2100> loop2100 = new ArrayList<Loop2100>();

	/**
	 * @return the claim payments, one per CLP
	 */
	public List<Loop2100> getLoop2100() {
		return loop2100;
	}
}
