/*
 * Single-method callback that takes an int position; implementers decide what the tap does.
 */
package com.app.accupressureindianew.interfaces;

public interface show_case_list_OnItemClick {
    void show_case_list_ItemClick(int PostionId);
}
