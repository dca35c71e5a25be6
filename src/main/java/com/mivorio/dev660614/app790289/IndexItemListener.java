/*
 * Receives the list position of an index item whose content should open.
 */
package com.mivorio.dev660614.app790289;

public interface IndexItemListener {
    void openContent(int position);
}
