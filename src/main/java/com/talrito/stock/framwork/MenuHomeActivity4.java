package com.talrito.stock.framwork;

/**
 * Base of the community tab; the menu handling of MenuHomeActivity, with a popup of its own.
 */
public abstract class MenuHomeActivity4 extends MenuHomeActivity {
}
