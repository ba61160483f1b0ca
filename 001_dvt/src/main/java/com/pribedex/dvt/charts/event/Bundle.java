/*
 * Looks up the pie chart's localized action name, window name and window hint from this package's
 * NetBeans resource bundle, one static method per key.
 */
package com.pribedex.dvt.charts.event;

import org.openide.util.NbBundle;

class Bundle {

    static String CTL_PieChartAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_PieChartAction");
    }

    static String CTL_PieChartTopComponent() {
        return NbBundle.getMessage(Bundle.class, "CTL_PieChartTopComponent");
    }

    static String HINT_PieChartTopComponent() {
        return NbBundle.getMessage(Bundle.class, "HINT_PieChartTopComponent");
    }

    private Bundle() {
    }
}
