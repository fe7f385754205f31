/*
 * Follows an order from the orderSuccess bridge call to OrderSucActivity, then through payment and
 * back. pay() taps a payment control and waits for the charge intent aimed at the
 * wxapi.WXPayEntryActivity class; answer() runs PaymentActivity on that intent and feeds its
 * result to the order screen, whose toast and next step the tests then check.
 * PaymentActivity.answerForTest fixes the payment's outcome in advance, and unpaid() clears it
 * after every test so one test's success cannot carry into the next.
 */
package com.telroria.jiazhuangguajia_jzzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.pingplusplus.android.PaymentActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PaymentTest extends AppCase {
	/**
	 * The order used throughout: id 77, tag "沙发订单", and price 12.5 given as a string.
	 */
	static final String ORDER = "{\"orderid\":\"77\",\"tag\":\"沙发订单\",\"prices\":\"12.5\"}";

	@After
	public void unpaid() {
		PaymentActivity.answerForTest(null);
	}

	/** The order screen that the bridge call opened, paying with the control given. */
	private static Intent pay(OrderSucActivity order, int control) {
		order.findViewById(control).performClick();
		// The payment intent is not started at once, so this polls until it appears; peeking
		// leaves it queued for next() to take.
		waitFor(() -> shadowOf(order).peekNextStartedActivity() != null
				&& shadowOf(order).peekNextStartedActivity().getComponent().getClassName().endsWith(".wxapi.WXPayEntryActivity"));
		return next(order);
	}

	/** Runs the payment stand-in on intent and hands its answer back to the order screen. */
	private static void answer(OrderSucActivity order, Intent intent) {
		PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
		// Delivers the payment's result code and data to the order screen as if it came back for
		// this intent.
		shadowOf(order).receiveResult(intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
	}

	private static OrderSucActivity order(Intent opened) {
		assertEquals(OrderSucActivity.class.getName(), opened.getComponent().getClassName());
		OrderSucActivity order = launch(OrderSucActivity.class, opened);
		assertEquals("沙发订单", ((TextView) order.findViewById(R.id.textOrder)).getText().toString());
		return order;
	}

	@Test
	public void alipayStartsPaymentWithChargeAndCancels() throws Exception {
		CommonActivity screen = common();
		api(screen).orderSuccess(ORDER);
		OrderSucActivity order = order(next(screen));
		Intent payment = pay(order, R.id.iv_alipay);
		assertEquals(getClass().getPackage().getName() + ".wxapi.WXPayEntryActivity", payment.getComponent().getClassName());
		JSONObject charge = new JSONObject(payment.getStringExtra(PaymentActivity.EXTRA_CHARGE));
		assertEquals("charge", charge.getString("object"));
		assertEquals("alipay", charge.getString("channel"));
		// The amount is in the smallest unit: prices "12.5" becomes 1250. The body is always "商品",
		// and order_no is the order's orderid.
		assertEquals(1250, charge.getInt("amount"));
		assertEquals("沙发订单", charge.getString("subject"));
		assertEquals("商品", charge.getString("body"));
		assertEquals("77", charge.getString("order_no"));
		// With no answer preset, the payment comes back cancelled and the order screen says
		// "支付取消".
		answer(order, payment);
		assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void badChargeFails() {
		CommonActivity screen = common();
		api(screen).orderSuccess(ORDER);
		OrderSucActivity order = order(next(screen));
		Intent payment = pay(order, R.id.iv_wxpay);
		// Replacing the charge with an error object makes the payment come back failed.
		answer(order, new Intent(payment).putExtra(PaymentActivity.EXTRA_CHARGE, "{\"error\":{}}"));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void paidOrderWithBackAnswersLottery() {
		BridgeTest.logIn("1001");
		PaymentActivity.answerForTest("success");
		LotteryActivity lottery = launch(LotteryActivity.class, page(LotteryActivity.class, "file:///android_asset/l.html", "抽奖"));
		// orderSuccessBack opens the order screen for a result, unlike orderSuccess, so the
		// lottery hears when payment succeeds.
		api(lottery).orderSuccessBack(ORDER);
		Intent opened = shadowOf(lottery).getNextStartedActivityForResult().intent;
		OrderSucActivity order = order(opened);
		answer(order, pay(order, R.id.iv_wxpay));
		waitFor(order::isFinishing);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		// After a successful payment the backend has order 77 marked paid, a refresh broadcast has
		// been sent, and the order screen answers LotteryActivity.STATUS.
		assertTrue(backend.isPaid("77"));
		assertTrue(sentBroadcast("action.refreshIcon"));
		assertEquals(LotteryActivity.STATUS, shadowOf(order).getResultCode());
		// Handing that result back to the lottery makes it call paySuccessBack(1) on its page.
		shadowOf(lottery).receiveResult(opened, shadowOf(order).getResultCode(), null);
		assertEquals("javascript:paySuccessBack(1);", lastUrl(lottery.getWebView()));
	}

	/** The order screen that a page opened for a logged-in user whose payment goes through. */
	private static OrderSucActivity paidOrder() {
		BridgeTest.logIn("1001");
		PaymentActivity.answerForTest("success");
		CommonActivity screen = common();
		api(screen).orderSuccess(ORDER);
		return order(next(screen));
	}

	@Test
	public void paidOrderThatCannotBeMarkedSaysSo() {
		OrderSucActivity order = paidOrder();
		Intent payment = pay(order, R.id.iv_alipay);
		// The backend is stopped after the charge is made but before the answer, so payment
		// succeeds while marking the order fails; the screen stays open and shows "订单提交失败".
		backend.stop();
		answer(order, payment);
		waitForToast("订单提交失败");
		assertFalse(order.isFinishing());
	}

	@Test
	public void paidOrderWithoutBackOpensBrandDeals() {
		OrderSucActivity order = paidOrder();
		answer(order, pay(order, R.id.iv_alipay));
		waitFor(order::isFinishing);
		// A paid order opened without a back target goes on to the brand deals page inside
		// CommonActivity.
		Intent deals = next(order);
		assertEquals(CommonActivity.class.getName(), deals.getComponent().getClassName());
		assertEquals("file:///android_asset/admin/brandDeals.html", deals.getStringExtra("url"));
	}
}
