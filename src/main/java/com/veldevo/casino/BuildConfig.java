package com.veldevo.casino;

public final class BuildConfig {
 public final static boolean DEBUG = false;
}
