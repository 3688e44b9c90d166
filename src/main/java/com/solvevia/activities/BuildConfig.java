package com.solvevia.activities;

public class BuildConfig {
  public static final String APPLICATION_ID = "com.solvevia";
}
