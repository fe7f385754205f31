package com.telroria.jiazhuangguajia_jzzs;

/***
 * 网页界面, 与 CommonActivity 相同
 */
public class ScoreActivity extends CommonActivity {
}
