package com.ixlefen.party.inapp;

/**
 * The outcome of a billing call: the service's response code (0 is success; IabHelper's own
 * failures are negative) and a message that carries that code.
 */
public class IabResult {
    private final int mResponse;
    private final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        // The code is appended to the message, e.g. "User canceled (response: -1005)".
        mMessage = message + " (response: " + response + ")";
    }

    public boolean isSuccess() {
        // Only 0 counts as success. Positive store codes and negative helper codes are both
        // failures.
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return "IabResult: " + mMessage;
    }
}
