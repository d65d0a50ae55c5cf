/*
 * Move and dismiss callbacks that HistoryGroupAdapter implements to swap or remove list entries.
 */
package com.drabetia.dictionary.french;

public interface ItemTouchHelperAdapter {

    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
