/*
 * Drives LoginActivity through the shared AppTest helpers against the in-process server. Each
 * seeded user type logs in and leaves its type, name, id and logged-in flag in preferences. A
 * start with the flag set skips the login form, bad input is refused, and the registration link
 * opens RegisterActivity.
 */
package com.teltania.bmw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.teltania.bmw.LoginPage.LoginActivity;
import com.teltania.bmw.RegistrationPage.RegisterActivity;
import com.teltania.bmw.common.TempStore;
import com.teltania.bmw.common.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Start the app and log in. */
public class LoginTest extends AppTest {

    @Test
    public void eachUserTypeLogsInAndReachesItsHome() throws Exception {
        // Each row holds the username, password, stored user type, home heading and user id as
        // seeded in the server's data.
        String[][] users = {{"citycare", "gen123", "generator", "Waste Generator", "G1"},
                {"greenhaul", "trans123", "transporter", "Waste Handler", "T1"}, {"safetreat", "cbwtf123", "cbwtf", "CBWTF", "C1"}};
        for (String[] u : users) {
            HomeActivity home = login(u[0], u[1]);
            assertEquals(u[3], text(home, R.id.text_heading));
            assertEquals(u[2], Utils.getprefs(home, TempStore.userType, ""));
            assertEquals(u[0], Utils.getprefs(home, TempStore.username, ""));
            assertEquals(u[4], Utils.getprefs(home, TempStore.userId, ""));
            assertEquals("true", Utils.getprefs(home, TempStore.isLoggedIn, ""));
            // Clearing the flag makes the next login start from the form, since a set flag sends
            // LoginActivity straight home, as the next test shows.
            Utils.editprefs(home, TempStore.isLoggedIn, "false");
        }
    }

    @Test
    public void aStartWhileLoggedInGoesStraightHome() throws Exception {
        login("ward12", "ulb123");
        // ward12 is a ULB user, so isUlb is saved as "true".
        assertEquals("true", Utils.getprefs(app(), TempStore.isUlb, ""));
        Activity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(launcher.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusalsShowTheirMessageAndEmptyFieldsSendNothing() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, "citycare");
        // With the password empty the form stops locally: the toast shows and the server gets no
        // request at all.
        click(login, R.id.btn_login);
        assertEquals(str(R.string.title_field_missing), toast());
        assertTrue(server.requests.isEmpty());

        type(login, R.id.et_password, "wrong");
        click(login, R.id.btn_login);
        // Now both fields are filled, so the request goes out and the server's refusal message
        // arrives asynchronously, hence the wait.
        waitFor(() -> "Invalid username or password".equals(toast()));
        assertNotNull(login.findViewById(R.id.btn_login));
        // The login screen stays, nothing is saved and no activity starts.
        assertEquals("", Utils.getprefs(login, TempStore.isLoggedIn, ""));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void theLinkOpensRegistration() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_register);
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
