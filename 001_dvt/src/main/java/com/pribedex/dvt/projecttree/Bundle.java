/*
 * Each static method returns one localized string for the project-tree window or its open action,
 * looked up by key through NbBundle.
 */
package com.pribedex.dvt.projecttree;

import org.openide.util.NbBundle;

class Bundle {

    static String CTL_ProjectTreeAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_ProjectTreeAction");
    }

    static String CTL_ProjectTreeTopComponent() {
        return NbBundle.getMessage(Bundle.class, "CTL_ProjectTreeTopComponent");
    }

    static String HINT_ProjectTreeTopComponent() {
        return NbBundle.getMessage(Bundle.class, "HINT_ProjectTreeTopComponent");
    }

    private Bundle() {
    }
}
