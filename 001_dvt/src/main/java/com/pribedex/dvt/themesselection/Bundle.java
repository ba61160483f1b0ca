package com.pribedex.dvt.themesselection;

import org.openide.util.NbBundle;

/**
 * Struts for loading I18N message strings from bundle.
 */
class Bundle {
    /**
     * Declared with a void return type, so this is an ordinary method and not a constructor.
     */
    private void Bundle() {
    }

    /**
     * Looks up the CTL_ThemeSelection key in the bundle beside this class.
     */
    static String CTL_ThemeSelection() {
        return NbBundle.getMessage(Bundle.class, "CTL_ThemeSelection");
    }
}
