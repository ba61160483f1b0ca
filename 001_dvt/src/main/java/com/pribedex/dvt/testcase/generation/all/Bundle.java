/*
 * Supplies the localized window name, tooltip and action label for the test-case screen by looking
 * up keys in this package's resource bundle through NbBundle, anchored on this class.
 */
package com.pribedex.dvt.testcase.generation.all;

import org.openide.util.NbBundle;

class Bundle {
    /**
     * Private so the class is used only through its static accessors.
     */
    private Bundle() {
    }

    /**
     * @return a localized message
     */
    static String CTL_TestCaseAction() {
        // Each accessor uses its own method name as the bundle key, so renaming one means renaming
        // the key too.
        return NbBundle.getMessage(Bundle.class,
                "CTL_TestCaseAction");
    }

    /**
     * @return a localized message
     */
    static String CTL_TestCaseTopComponent() {
        return NbBundle.getMessage(Bundle.class,
                "CTL_TestCaseTopComponent");
    }

    /**
     * @return a localized message
     */
    static String HINT_TestCaseTopComponent() {
        return NbBundle.getMessage(Bundle.class,
                "HINT_TestCaseTopComponent");
    }
}
