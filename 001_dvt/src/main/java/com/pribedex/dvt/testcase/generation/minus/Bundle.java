/*
 * Looks up the display name, top-component title and hint for this feature by key through NetBeans
 * NbBundle, from the resource bundle of this class's package.
 */
package com.pribedex.dvt.testcase.generation.minus;

import org.openide.util.NbBundle;

class Bundle {
    static String CTL_MinusAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_MinusAction");
    }

    static String CTL_MinusTopComponent() {
        return NbBundle.getMessage(Bundle.class, "CTL_MinusTopComponent");
    }

    static String HINT_MinusTopComponent() {
        return NbBundle.getMessage(Bundle.class, "HINT_MinusTopComponent");
    }

    private Bundle() { }
}
