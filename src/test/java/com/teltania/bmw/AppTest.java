/*
 * Base for the app's Robolectric tests: before each test it starts a BmwServer and writes its
 * address to the bmw.base_url property. NetworkService reads that property on every getApiService
 * call and rebuilds its Retrofit client when the address differs, so each test's requests reach
 * that test's own server. The static helpers find views from an Activity or a View, type, click,
 * pick spinner labels and press dialog buttons. Because replies arrive on background threads, they
 * wait through StartApp.waitFor, either for a condition or for a fixed settling span.
 */
package com.teltania.bmw;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.Navigation;

import com.teltania.bmw.LoginPage.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubs.BmwServer;
import stubs.StartApp;

/**
 * Runs each test against a new stand-in server on 127.0.0.1, which the app is pointed at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BmwServer server;

    @Before
    public void startServer() throws Exception {
        server = new BmwServer(0);
        // Takes effect on the next request, because NetworkService sees that the URL differs from
        // its cached client's and builds a new one.
        System.setProperty("bmw.base_url", server.baseUrl());
        // Grants fine location before any screen starts; the hand-over tests check the coordinates
        // sent with each record.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Points the app at an address of the stand-in that answers every request with an HTTP error. */
    protected void answerWithErrors() {
        // Changing the property makes the next getApiService call rebuild the client with this
        // path, so only later requests go to it.
        System.setProperty("bmw.base_url", server.baseUrl() + "down/");
    }

    /** Shows the fragment on Home while the server is down, and takes it away before the failure comes. */
    protected void leaveBeforeTheFailure(HomeActivity home, Fragment fragment) throws InterruptedException {
        // Stopping the server first makes the fragment's request fail, and commitNow runs the add
        // and the remove at once. The fragment is therefore gone when settle lets the failure
        // arrive, and the test passes only if that late failure throws nothing.
        server.stop();
        FragmentManager fm = home.getSupportFragmentManager();
        fm.beginTransaction().add(android.R.id.content, fragment).commitNow();
        fm.beginTransaction().remove(fragment).commitNow();
        settle();
    }

    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Fails the test with "timed out" if the condition is not met within the 10000 limit.
        assertTrue("timed out", StartApp.waitFor(condition, 10000));
    }

    /** Lets pending requests and posted work finish. */
    protected static void settle() throws InterruptedException {
        // The condition is never true, so this always waits the whole 600 span; it is a pause, not
        // a check.
        StartApp.waitFor(() -> false, 600);
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static String str(int id) {
        return app().getString(id);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(Object root, int id, String text) {
        ((EditText) find(root, id)).setText(text);
    }

    protected static String text(Object root, int id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    protected static void click(Object root, int id) {
        find(root, id).performClick();
    }

    /** Waits until the spinner offers the label, and picks it. */
    protected static void select(Object root, int spinnerId, String label) throws InterruptedException {
        Spinner spinner = (Spinner) find(root, spinnerId);
        // The adapter is filled only after the server answers, so the label is looked up again
        // once it appears.
        waitFor(() -> position(spinner, label) >= 0);
        spinner.setSelection(position(spinner, label));
        settle();
    }

    static int position(Spinner spinner, String label) {
        // The null check runs on every pass, so a spinner without an adapter yields -1. Items are
        // compared with equals, so they must be the label strings themselves.
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).equals(label)) {
                return i;
            }
        }
        return -1;
    }

    protected static int count(Object activity, int spinnerId) {
        Spinner spinner = (Spinner) find(activity, spinnerId);
        // 0 when no adapter has been set yet.
        return spinner.getAdapter() == null ? 0 : spinner.getAdapter().getCount();
    }

    protected static View find(Object root, int id) {
        // Any root other than an Activity or a View throws ClassCastException.
        return root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
    }

    protected static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Going online reuses the first known network info; going offline leaves no active
        // network.
        shadowOf(cm).setActiveNetworkInfo(online ? cm.getAllNetworkInfo()[0] : null);
    }

    /** Waits for the activity that `from` starts, and starts it. */
    protected static Activity next(Activity from) throws Exception {
        // peekNextStartedActivity leaves the intent queued, and getNextStartedActivity then takes
        // it, so a later call sees the intent after it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return StartApp.start(intent);
    }

    /** Logs in through the login screen and returns Home. */
    protected HomeActivity login(String username, String password) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, username);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        return (HomeActivity) next(login);
    }

    protected static Fragment screen(HomeActivity home) {
        // The screen shown is the primary navigation fragment inside Home's nav host.
        return home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    protected static int destination(HomeActivity home) {
        return Navigation.findNavController(home, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    protected static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses a button of the dialog shown last. */
    protected static void press(int which) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog may be either the AppCompat AlertDialog or the platform one; any other Dialog
        // throws ClassCastException.
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        settle();
    }
}
