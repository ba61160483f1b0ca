/*
 * Looks up localized window strings by key through NbBundle, which resolves each key against the
 * resource bundle in this class's package; the private constructor leaves only static use.
 */
package com.pribedex.dvt.testcase.generation.custom;

import org.openide.util.NbBundle;

/* Localized messages of the custom test case window */
class Bundle {
    static String CTL_CustomAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_CustomAction");
    }

    static String CTL_CustomTopComponent() {
        return NbBundle.getMessage(Bundle.class, "CTL_CustomTopComponent");
    }

    static String HINT_CustomTopComponent() {
        return NbBundle.getMessage(Bundle.class, "HINT_CustomTopComponent");
    }

    private Bundle(){
    }
}
