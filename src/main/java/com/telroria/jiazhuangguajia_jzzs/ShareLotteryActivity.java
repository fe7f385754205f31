/*
 * Adds nothing to ShareADActivity, so it shows that layout and share button.
 */
package com.telroria.jiazhuangguajia_jzzs;

public class ShareLotteryActivity extends ShareADActivity {
}
