package com.telroria.jiazhuangguajia_jzzs;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
