package tv.peel.service.smartir;

/**
 * Stand-in for the failure parcel of the OEM smart IR service (AIDL not available here).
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
