package com.zensarix.colorink;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
