/*
 * Only inflates the conversation list layout; everything shown comes from that layout.
 */
package com.telroria.jiazhuangguajia_jzzs;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class ConversationList extends FragmentActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conversationlist);
	}

}
