/*
 * Wraps one response code and a message. Success means the code equals IabHelper's OK code, 0, and
 * every other code counts as failure, including codes IabHelper does not name.
 */
package com.melmebex.common.util;

/**
 * The outcome of an in-app billing operation: the billing response code and a message.
 */
public class IabResult {
	int mResponse;
	String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		mMessage = message;
	}

	public boolean isSuccess() {
		return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + mMessage + " (response: " + mResponse + ")";
	}
}
