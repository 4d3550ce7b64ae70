package com.template.text.on.pics;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.Add.Text.Picture.App";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "comAddTextPictureApp";
  public static final int VERSION_CODE = 32;
  public static final String VERSION_NAME = "4.4";
}
