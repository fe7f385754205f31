package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the payment SDK's PaymentActivity (no billing service can be had here). It never
 * pays: a charge that isn't a charge object answers "fail", any other "cancel". Only a test's own
 * call to answerForTest makes it answer otherwise.
 */
public class PaymentActivity extends Activity {
	public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";
	private static String testAnswer;

	public static void answerForTest(String payResult) {
		testAnswer = payResult;
	}

	/**
	 * This finishes at once, where the real activity first hands the charge to the payment
	 * channel.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String payResult;
		try {
			JSONObject charge = new JSONObject(getIntent().getStringExtra(EXTRA_CHARGE));
			payResult = !"charge".equals(charge.optString("object")) ? "fail" : testAnswer != null ? testAnswer : "cancel";
		} catch (JSONException | NullPointerException e) {
			payResult = "fail";
		}
		setResult(RESULT_OK, new Intent().putExtra("pay_result", payResult));
		finish();
	}
}
