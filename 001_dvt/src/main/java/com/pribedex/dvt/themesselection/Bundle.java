package com.pribedex.dvt.themesselection;

import org.openide.util.NbBundle;

/**
 * Struts for loading I18N message strings from bundle.
 */
class Bundle {
    /**
     * Not instantiated.
     */
    private Bundle() {
    }

    /**
     * Looks up the CTL_ThemeSelection key in the bundle beside this class.
     */
    static String CTL_ThemeSelection() {
        return NbBundle.getMessage(Bundle.class, "CTL_ThemeSelection");
    }
}
