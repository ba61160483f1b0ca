/*
 * Fetches the stats action's name and the stats window's title and hint by key from this package's
 * Bundle properties through NetBeans NbBundle.
 */
package com.pribedex.dvt.testcase.generation.stats;

import org.openide.util.NbBundle;

class Bundle {

	static String CTL_StatsAction() {
		return NbBundle.getMessage(Bundle.class, "CTL_StatsAction");
	}

	static String CTL_StatsTopComponent() {
		return NbBundle.getMessage(Bundle.class, "CTL_StatsTopComponent");
	}

	static String HINT_StatsTopComponent() {
		return NbBundle.getMessage(
				Bundle.class, "HINT_StatsTopComponent");
	}
	private Bundle() {
	}
}
