package io.rong.imlib.model;

/**
 * Stand-in for the chat SDK's conversation model: its conversation types.
 */
public class Conversation {

	/**
	 * Only GROUP here; the real enum has more.
	 */
	public enum ConversationType {
		GROUP
	}
}
