/*
 * Checks MatchProvider's status for two provider ids, one expected to be listed and one not; the
 * ProviderInfo carries only an id, so the outcome can depend on nothing else.
 */
package com.ibm.websphere.fabric.healthcare.payer.cas.service.matchprovider;

import static com.ibm.websphere.fabric.healthcare.payer.ClaimFixtures.CA;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.websphere.fabric.industry.support.util.IndustrySupportUtil;

import commonj.sdo.DataObject;

import org.junit.Test;

public class MatchProviderTest {

	private static boolean match(String id) {
		DataObject provider = IndustrySupportUtil.createDO(CA + "Provider", "ProviderInfo");
		provider.setString("id", id);
		return new MatchProvider().process(provider).getBoolean("status");
	}

	@Test
	public void aListedProviderMatches() {
		assertTrue(match("1987654321"));
		assertFalse(match("1000000000"));
	}
}
