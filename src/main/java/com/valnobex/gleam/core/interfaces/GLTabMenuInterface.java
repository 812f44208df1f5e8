/*
 * Defines the tab menu's tabs with their positions, and the call its host implements to select a
 * tab by such a position. getPosition gives the int that selectMenuTab takes.
 */
package com.valnobex.gleam.core.interfaces;

/**
 * Implemented by the screen that hosts the tab menu, so its fragments can switch tabs.
 */
public interface GLTabMenuInterface {

    enum TAB_MENU {
        EXPLORE(0),
        SEACRH(1),
        CLOSET(2),
        EDITORIAL(3),
        PROFILE(4);

        private final int position;

        TAB_MENU(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    void selectMenuTab(int position);
}
