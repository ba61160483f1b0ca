/*
 * Gives typed access to this package's message bundle: each static method returns the localized
 * text for its same-named key through NbBundle.
 */
package com.pribedex.dvt.testcase.generation.stats1;

import org.openide.util.NbBundle;

class Bundle {

    static String CTL_StatsAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_StatsAction");
    }

    static String CTL_StatsTopComponent() {
        return NbBundle.getMessage(Bundle.class, "CTL_StatsTopComponent");
    }

    static String HINT_StatsTopComponent() {
        return NbBundle.getMessage(Bundle.class, "HINT_StatsTopComponent");
    }

    private Bundle() {
    }
}
