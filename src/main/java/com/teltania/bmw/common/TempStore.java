/*
 * Fixes the preference key names in one place, so the code that writes and reads each value uses
 * the same name.
 */
package com.teltania.bmw.common;

/**
 * Keys of the values that the app keeps in its preferences (see Utils.getprefs and editprefs).
 */
public class TempStore {
    public static final String userType = "userType";
    /**
     * Holds "true" or "false" as text, like isLoggedIn.
     */
    public static final String isUlb = "isUlb";
    public static final String userId = "userId";
    public static final String belongs_to = "belongs_to";
    public static final String username = "username";
    public static final String mail = "mail";
    public static final String mobile = "mobile";
    public static final String name = "name";
    public static final String isLoggedIn = "isLoggedIn";
    public static final String selected_full_language = "selected_full_language";
    public static final String selected_Language = "selected_Language";
    /**
     * Holds a JSON array written by Utils.editprefsarr and read by getprefsarr.
     */
    public static final String nameArr = "nameArr";
    public static final String idArr = "idArr";
}
