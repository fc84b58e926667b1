package com.app.accupressureindianew.interfaces;

/**
 * Result of a request, tagged with the URL it was made for.
 */
public interface ResponseInterface {
    void TaskComplate(String ApiType, String response);

    void ErrorOccur(String ApiType);
}
