package com.example.tpp01.myapplication;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
