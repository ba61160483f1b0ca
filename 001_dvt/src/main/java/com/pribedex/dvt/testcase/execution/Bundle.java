/*
 * Each static method returns one localized string for the test-case execution window or its open
 * action, fetched by key through NbBundle from this package's resource bundle.
 */
package com.pribedex.dvt.testcase.execution;

import org.openide.util.NbBundle;

class Bundle {

    static String CTL_TestCaseExecutionAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_TestCaseExecutionAction");
    }

    static String CTL_TestCaseExecutionTopComponent() {
        return NbBundle.getMessage(Bundle.class, "CTL_TestCaseExecutionTopComponent");
    }

    static String HINT_TestCaseExecutionTopComponent() {
        return NbBundle.getMessage(Bundle.class, "HINT_TestCaseExecutionTopComponent");
    }

    private Bundle() {
    }
}
