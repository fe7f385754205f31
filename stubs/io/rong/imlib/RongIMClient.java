package io.rong.imlib;

/**
 * Stand-in for the chat SDK's RongIMClient: the connect callback and its error codes.
 */
public class RongIMClient {

	/**
	 * The real enum has many more codes.
	 */
	public enum ErrorCode {
		UNKNOWN
	}

	public static abstract class ConnectCallback {
		public abstract void onTokenIncorrect();

		public abstract void onSuccess(String userId);

		public abstract void onError(ErrorCode errorCode);
	}
}
