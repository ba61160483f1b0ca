/*
 * Looks up localized text for the table count action and window by key through NetBeans NbBundle,
 * resolving each key relative to this class's package.
 */
package com.pribedex.dvt.testcase.generation.tablecount;

import org.openide.util.NbBundle;

class Bundle {
  static String CTL_TableCountAction() {
    return NbBundle.getMessage(Bundle.class, "CTL_TableCountAction");
  }

  static String CTL_TableCountTopComponent() {
    return NbBundle.getMessage(Bundle.class, "CTL_TableCountTopComponent");
  }

  static String HINT_TableCountTopComponent() {
    return NbBundle.getMessage(Bundle.class, "HINT_TableCountTopComponent");
  }

  private Bundle() {}
}
