/*
 * Holds a VBox, given at construction or later through setVbox; the no-argument constructor leaves
 * it null.
 */
package com.pribedex.dvt.testcase.execution;

import javafx.scene.layout.VBox;

public class StatusCustom {

    VBox vbox;

    public StatusCustom(VBox vbox) {
        this.vbox = vbox;
    }

    public StatusCustom() {
    }

    public VBox getVbox() {
        return vbox;
    }

    public void setVbox(VBox vbox) {
        this.vbox = vbox;
    }
}
