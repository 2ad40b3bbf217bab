package com.talrito.stock.framwork;

/**
 * Base of the quotation tab; the menu handling of MenuHomeActivity, with a popup of its own.
 */
public abstract class MenuHomeActivity3 extends MenuHomeActivity {
}
