package com.app.accupressureindianew.interfaces;

/**
 * Told when the cart table has changed.
 */
public interface DatabaseChange {
    void Changed();
}
