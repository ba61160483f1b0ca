/*
 * Static methods that read this package's localized text from its NetBeans resource bundle: the
 * database connection action and window names, the window hint, and the source and target
 * connection captions.
 */
package com.pribedex.dvt.dbconnection;

import org.openide.util.NbBundle;

class Bundle {

    static String CTL_DBConnectionAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_DBConnectionAction");
    }

    static String CTL_DBConnectionTopComponent() {
        return NbBundle.getMessage(Bundle.class, "CTL_DBConnectionTopComponent");
    }

    static String CTL_SourceConnection() {
        return NbBundle.getMessage(Bundle.class, "CTL_SourceConnection");
    }

    static String CTL_TargetConnection() {
        return NbBundle.getMessage(Bundle.class, "CTL_TargetConnection");
    }

    static String HINT_DBConnectionTopComponent() {
        return NbBundle.getMessage(Bundle.class, "HINT_DBConnectionTopComponent");
    }

    private Bundle() {
    }
}
