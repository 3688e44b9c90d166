/*
 * Callback for taps on a header item or one of its children, passing the position and name.
 */
package com.solvevia.Listners;

public interface HeaderItemClick {
    void itemClicked(int index,String name);
    void childItemClicked(int index,String name);
}
