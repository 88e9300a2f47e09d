package com.allefen;

/**
 * Stand-in for the failure object of the OEM smart IR framework API (the phone's IR emitter),
 * which can't be had here.
 */
public class SmartIrFailure
{
    private final int statusCode;
    private final String message;

    public SmartIrFailure(int statusCode, String message)
    {
        this.statusCode = statusCode;
        this.message = message;
    }

    public int getStatusCode()
    {
        return statusCode;
    }

    public String getMessage()
    {
        return message;
    }
}
