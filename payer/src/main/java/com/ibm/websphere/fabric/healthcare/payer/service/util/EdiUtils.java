/*
 * Stamps the ISA and GS headers of an EDI interchange with the current date and time and a given
 * functional identifier code. It also offers getEmpty and getMemberLoop, which behave like the
 * same-named methods in ClaimsUtil. The formatters are static and shared; commons-lang
 * FastDateFormat instances are thread-safe, so concurrent calls can use them.
 */
package com.ibm.websphere.fabric.healthcare.payer.service.util;

import com.ibm.websphere.fabric.industry.support.g11n.MessageFactory;
import com.webify.shared.edi.model.EDIInterchange;
import com.webify.shared.edi.model.EDIParseException;
import com.webify.shared.edi.model.LoopFunctionalGroup;
import com.webify.shared.edi.model.SegmentGS;
import com.webify.shared.edi.model.SegmentISA;
import com.webify.shared.edi.model.hipaa837p.Hipaa837pDocument;
import com.webify.shared.edi.model.hipaa837p.Loop2000A;
import com.webify.shared.edi.model.hipaa837p.Loop2000B;
import com.webify.shared.edi.model.hipaa837p.Loop2010BA;

import java.io.IOException;
import java.io.InputStream;
import java.text.Format;
import java.util.Date;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.time.FastDateFormat;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Edi Utility class
 * 
 *
 */
public final class EdiUtils {
	/**
	 * yyMMdd gives the six-digit date written to ISA09, and yyyyMMdd gives the eight-digit date
	 * written to GS04.
	 */
	private static final Format SHORTDATE = FastDateFormat.getInstance("yyMMdd"); //$NON-NLS-1$
	private static final Format LONGDATE = FastDateFormat.getInstance("yyyyMMdd"); //$NON-NLS-1$
	private static final Format TIME = FastDateFormat.getInstance("HHmm"); //$NON-NLS-1$
	private static final Log LOG = LogFactory.getLog(EdiUtils.class);

	private EdiUtils() {
	}

	/**
	 * Each helper reads the clock on its own, so a single updateHeaders call takes four separate
	 * readings.
	 */
	private static String getShortDate() {
		return SHORTDATE.format(new Date());
	}

	private static String getDate() {
		return LONGDATE.format(new Date());
	}

	private static String getTime() {
		return TIME.format(new Date());
	}
	
	/**
	 * This method updates the edi headers with the current date and time
	 * and the given functional identifier code.
	 * 
	 */
	public static void updateHeaders(EDIInterchange edi, String funcIdCode) {
		SegmentISA isa = edi.getIsa();
		// ISA09 and ISA10 take the short date and the hour-minute time.
		isa.setIsa09(getShortDate());
		isa.setIsa10(getTime());

	
		// Only the first functional group's GS segment is updated; any later groups keep their
		// values.
		LoopFunctionalGroup grp = (LoopFunctionalGroup) edi
				.getFunctionalGroups().get(0);
		SegmentGS gs = grp.getGs();
		// GS01 takes the caller's code, while GS04 and GS05 take the long date and the time.
		gs.setGs01(funcIdCode);
		gs.setGs04(getDate());
		gs.setGs05(getTime());
	}

	/**
	 * This method gets empty edi interchange.
	 * 
	 * @param clazz
	 * @param filename
	 * @return the parsed interchange, or null
	 */
	public static EDIInterchange getEmpty(Class clazz, String filename) {
		// The resource is resolved relative to the package of clazz. The stream is closed in
		// finally, and a parse failure is logged and returns null.
		InputStream is = clazz.getResourceAsStream(filename);
		try {
			return EDIInterchange.parse(is);
		} catch (EDIParseException e) {
			LOG.error(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0005"), e);
			return null;
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				LOG.error(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0005"), e);
			}
		}
	}
	
	/**
	 * This method returns member loop.
	 * 
	 * @param hipaa837pDocument
	 * @return the member loop, or null
	 */
	public static Loop2010BA getMemberLoop(
			Hipaa837pDocument hipaa837pDocument) {
		// Returns Loop2010BA of the first 2000B under the first 2000A with any children; it logs
		// and returns null when none exists.
		Loop2000A[] loop2000A = hipaa837pDocument.getChildren();

		if (!ArrayUtils.isEmpty(loop2000A)) {
			for (int i = 0; i < loop2000A.length; i++) {
				Loop2000B[] loop2000B = loop2000A[i].getChildren();

				if (!ArrayUtils.isEmpty(loop2000B)) {
					for (int j = 0; j < loop2000B.length; j++) {
						return loop2000B[j].getLoop2010BA();
					}
				}
			}
		}
		LOG.error(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0006"));
		return null;
	}

}
