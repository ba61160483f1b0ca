/*
 * Each static method returns one localized string for the output-log window or its actions. It
 * looks the string up by key through NbBundle in this package's resource bundle, so a missing key
 * makes the lookup fail.
 */
package com.pribedex.dvt.output;

import org.openide.util.NbBundle;

class Bundle {

    static String CTL_OutPutLogsAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_OutPutLogsAction");
    }

    static String CTL_OutPutLogsTopComponent() {
        return NbBundle.getMessage(Bundle.class, "CTL_OutPutLogsTopComponent");
    }

    static String CTL_SaveLogs() {
        return NbBundle.getMessage(Bundle.class, "CTL_SaveLogs");
    }

    static String HINT_OutPutLogsTopComponent() {
        return NbBundle.getMessage(Bundle.class, "HINT_OutPutLogsTopComponent");
    }

    private Bundle() {
    }
}
