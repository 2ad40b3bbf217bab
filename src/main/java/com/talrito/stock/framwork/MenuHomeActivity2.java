package com.talrito.stock.framwork;

/**
 * Base of the my stock tab; the menu handling of MenuHomeActivity, with a popup of its own.
 */
public abstract class MenuHomeActivity2 extends MenuHomeActivity {
}
