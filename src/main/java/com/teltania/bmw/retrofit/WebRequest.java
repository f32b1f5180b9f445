/*
 * Holds the root address that the app's web requests are built on.
 */
package com.teltania.bmw.retrofit;

public class WebRequest {
  public static final String BASE_URL="https://bwm.cpcbccr.com/";
}
