/*
 * Keeps shared state in static fields: at most one progress dialog, and the application context
 * cached by each preference access, which get_App_version and getprefsarr rely on because they
 * take no context. Preferences sit in one private file with every value stored as text, lists as
 * JSON arrays. Server dates use a fixed pattern with Latin digits, while Getdate and
 * GetdateGenLoginHomeScreen follow the default locale that setLocale changes.
 */
package com.teltania.bmw.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.teltania.bmw.LocalDb.database.PendingTable;
import com.teltania.bmw.LocalDb.database.Todo;
import com.teltania.bmw.LocalDb.database.TodoRoomDatabase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Shared helpers: the progress dialog, the preferences, the network and location checks, the dates
 * sent to the server, the offline queue and the language.
 */
public class Utils {
    private static final String PREFS = "bmw_prefs";
    /**
     * Dates sent to the server keep Latin digits whatever the chosen language.
     */
    private static final String SERVER_DATE = "yyyy-MM-dd HH:mm:ss";
    private static ProgressDialog progressDialog;
    /**
     * The application context seen by the last call that had one, for the helpers that get none.
     */
    private static Context appContext;

    public static void showprogress(Context context, String message) {
        // Closes a dialog still showing from an earlier call, so it is not left open behind the
        // new one.
        dismissprogress();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        // Not cancelable: only dismissprogress closes it, so every path that shows it must call
        // that.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissprogress() {
        // Dismissing can throw when the dialog's window is already gone; the error is dropped and
        // the field is cleared either way.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
        progressDialog = null;
    }

    private static SharedPreferences prefs(Context context) {
        // Every preference access refreshes the cached context, so helpers without a context work
        // only after one such call.
        appContext = context.getApplicationContext();
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getprefs(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void editprefs(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void editprefsarr(Context context, List<String> values, String key) {
        editprefs(context, key, new Gson().toJson(values));
    }

    public static ArrayList<String> getprefsarr(String key) {
        // A missing key reads as "[]", an empty list; a stored JSON null makes Gson return null,
        // which also becomes an empty list.
        ArrayList<String> values = new Gson().fromJson(getprefs(appContext, key, "[]"), new TypeToken<ArrayList<String>>() {
        }.getType());
        return values == null ? new ArrayList<String>() : values;
    }

    public static boolean haveNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // True for any connected network; it does not show that the server can be reached.
        return info != null && info.isConnected();
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static void hideSoftKeyboard(View view, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static String get_App_version() {
        try {
            // Needs appContext set by an earlier preference call; any failure gives an empty
            // version.
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String Getdate() {
        // Formatted in the default locale, so the digits follow the language that setLocale chose;
        // GetdateGenLoginHomeScreen does the same with month names.
        return new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Calendar.getInstance().getTime());
    }

    public static String GetdateGenLoginHomeScreen() {
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Calendar.getInstance().getTime());
    }

    /**
     * Date and time of a submission.
     */
    public static String Getdate1() {
        return Getdate2();
    }

    /**
     * Now: the end of the history range.
     */
    public static String Getdate2() {
        return new SimpleDateFormat(SERVER_DATE, Locale.US).format(Calendar.getInstance().getTime());
    }

    /**
     * Seven days ago: the start of the history range.
     */
    public static String lastsevendays() {
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_YEAR arithmetic rolls across month and year ends: subtracting 7 from the 3rd day
        // of a month lands in the previous month.
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        return new SimpleDateFormat(SERVER_DATE, Locale.US).format(calendar.getTime());
    }

    public static int createId(Context context) {
        // The counter is stored as text: the first call reads "0" and returns 1, the next returns
        // 2. A stored value that is not a number makes parseInt throw.
        int id = Integer.parseInt(getprefs(context, "lastPendingId", "0")) + 1;
        editprefs(context, "lastPendingId", String.valueOf(id));
        return id;
    }

    /**
     * Queues an entry made offline: its name and JSON become a CtsLocal_table row, which
     * TodoDao.getallUsers reads back. Room refuses the main thread, so it is written on another.
     */
    public static void Insertdb(Context context, PendingTable pendingTable) {
        // The application context keeps the background task from holding on to the activity.
        final Context dbContext = context.getApplicationContext();
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // Only the name and data are kept, with both flags false; the PendingTable id is
                // dropped and the insert assigns a new row id.
                TodoRoomDatabase.getInstance(dbContext).todoDao()
                        .insertTodo(new Todo(pendingTable.getName(), pendingTable.getData(), false, false));
            }
        });
    }

    public static void setLocale(String code, Context context) {
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        // Both the given context's resources and the application's are updated, so strings loaded
        // through either use the new language.
        for (Resources res : new Resources[]{context.getResources(), context.getApplicationContext().getResources()}) {
            Configuration config = res.getConfiguration();
            config.setLocale(locale);
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
    }
}
