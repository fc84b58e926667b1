/*
 * Single-method callback that takes an int position; implementers decide what the tap does.
 */
package com.app.accupressureindianew.interfaces;

public interface category_list_OnItemClick {
    void category_listItemClick(int PostionId);
}
