package com.app.accupressureindianew.accupresure;

/**
 * Names of the cart database and its table.
 */
public class Constants {
    public static final String DATABASE = "accupressure_cart.db";
    public static final int DATABASEVERSION = 1;
    public static final String TABLENAME = "cart";
}
