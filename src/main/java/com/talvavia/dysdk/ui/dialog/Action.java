/*
 * Callback with no arguments or result, run through perform().
 */
package com.talvavia.dysdk.ui.dialog;

public interface Action {

    void perform();
}
