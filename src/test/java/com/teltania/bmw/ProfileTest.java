/*
 * Reaches the profile tab after a login and checks what it shows, log-out, the language list, the
 * OTP-checked password change and feedback, all against the in-process server. openProfile sets
 * the shared home field that open and the tests then work on. A language change restarts home, so
 * that test replaces the field with the relaunched activity.
 */
package com.teltania.bmw;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.teltania.bmw.LoginPage.LoginActivity;
import com.teltania.bmw.common.TempStore;
import com.teltania.bmw.common.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.StartApp;

/** Profile and log-out, the language, the password and feedback. */
public class ProfileTest extends AppTest {
    /**
     * The HomeActivity under test; set by openProfile and swapped after a language restart.
     */
    HomeActivity home;

    View openProfile(String user, String password) throws Exception {
        home = login(user, password);
        click(home, R.id.navigation_notifications);
        settle();
        return screen(home).getView();
    }

    /**
     * Taps the given row on the current screen, waits for the app to settle and returns the screen
     * it opened.
     */
    View open(int row) throws InterruptedException {
        click(screen(home).getView(), row);
        settle();
        return screen(home).getView();
    }

    @Test
    public void profileShowsTheUserAndLogOutClearsIt() throws Exception {
        View profile = openProfile("greenhaul", "trans123");
        assertEquals("Waste Handler", text(profile, R.id.userType));
        assertEquals("Green Haul Transport", text(profile, R.id.name));
        // The first two letters of the name "Green Haul Transport".
        assertEquals("Gr", text(profile, R.id.textViewPlacementTechName));
        assertEquals("ops@greenhaul.example", text(profile, R.id.mail));
        assertEquals("9876500004", text(profile, R.id.mobile));
        assertEquals("English", text(profile, R.id.tv_selected_language));

        click(profile, R.id.logoutButton);
        // Log-out asks first; the positive button confirms it.
        press(BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("false", Utils.getprefs(app(), TempStore.isLoggedIn, ""));
        // Log-out clears the user's id and the saved generator names, so the fresh LoginActivity
        // below shows its form instead of going home.
        assertEquals("", Utils.getprefs(app(), TempStore.userId, ""));
        assertEquals("[]", Utils.getprefsarr(TempStore.nameArr).toString());
        Activity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertFalse(next.isFinishing());
    }

    @Test
    public void aChosenLanguageIsSavedAppliedAndKept() throws Exception {
        openProfile("citycare", "gen123");
        View languages = open(R.id.ll_language);
        RecyclerView list = (RecyclerView) find(languages, R.id.rv_language);
        assertEquals(12, list.getAdapter().getItemCount());
        // Row 1 is Hindi; clicking it saves "hi", applies it to the app's configuration and
        // finishes home.
        View hindi = list.getChildAt(1);
        assertEquals("हिन्दी", text(hindi, R.id.tv_lang_name));
        hindi.performClick();
        assertEquals("hi", Utils.getprefs(app(), TempStore.selected_Language, ""));
        assertEquals("hi", app().getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(home.isFinishing());
        // StartApp.start launches the intent home asked for, and the profile of the new activity
        // shows the saved language.
        home = (HomeActivity) StartApp.start(shadowOf(home).getNextStartedActivity());
        click(home, R.id.navigation_notifications);
        settle();
        assertEquals("हिन्दी", text(screen(home).getView(), R.id.tv_selected_language));

        // With the locale forced back to English, building LoginActivity sets Hindi again, so the
        // saved choice outlives the configuration.
        app().getResources().getConfiguration().setLocale(java.util.Locale.ENGLISH);
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertEquals("hi", app().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void thePasswordIsChangedWithTheOtpAndThenNeededToLogIn() throws Exception {
        openProfile("sunclinic", "gen456");
        View form = open(R.id.change_pwd);
        // Opening the form asks forget_password_otp, and the server sends its code twice, to the
        // phone and then to the email.
        waitFor(() -> server.outbox.size() == 2);
        assertTrue(server.requests.contains("mobile/forget_password_otp"));
        // Outbox lines read "to: Your OTP is code"; the greedy ".* " removes everything up to the
        // last space, leaving the code.
        String otp = server.outbox.get(0).replaceAll(".* ", "");
        assertTrue(server.outbox.get(0).startsWith("9876500002: "));

        // Each row fills the old, new and code fields and names the toast expected: an empty code,
        // first two fields that differ, then a code chosen to differ from the real one.
        Object[][] checks = {{"newpass1", "newpass1", "", R.string.title_your_should_fill_all_fields},
                {"newpass1", "newpass2", otp, R.string.title_both_pwd_not_matching},
                {"newpass1", "newpass1", otp.equals("123456") ? "654321" : "123456", R.string.title_verification_code_mismatch}};
        for (Object[] c : checks) {
            type(form, R.id.et_old_pwd, (String) c[0]);
            type(form, R.id.et_new_pwd, (String) c[1]);
            type(form, R.id.et_verification_code, (String) c[2]);
            click(form, R.id.button_submit);
            assertEquals(str((int) c[3]), toast());
        }
        // No row reached reset_password, so all three checks run in the app; the mismatch can be
        // found there because the server's OTP reply carries the code.
        assertFalse(server.requests.contains("mobile/reset_password"));

        // The fields still hold the last row's matching passwords, so only the code needs
        // correcting.
        type(form, R.id.et_verification_code, otp);
        click(form, R.id.button_submit);
        waitFor(() -> str(R.string.title_password_changed_successfully).equals(dialogMessage()));
        press(BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // A changed password logs the user out.
        assertEquals("false", Utils.getprefs(app(), TempStore.isLoggedIn, ""));

        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, "sunclinic");
        type(login, R.id.et_password, "gen456");
        click(login, R.id.btn_login);
        // The server stored the new password on its seed user, so the old one is refused and
        // newpass1 then logs in.
        waitFor(() -> "Invalid username or password".equals(toast()));
        login("sunclinic", "newpass1");
    }

    @Test
    public void feedbackIsRefusedWhenEmptyAndStoredWhenSent() throws Exception {
        openProfile("citycare", "gen123");
        View form = open(R.id.sendfeedback);
        // Empty feedback is refused in the app before any request.
        click(form, R.id.button_submit);
        assertEquals(str(R.string.title_feedback_field_shouldnotbeempty), toast());
        assertFalse(server.requests.contains("mobile/save_feedback"));
        answerWithErrors();
        type(form, R.id.et_feedback, "The pick-up was on time.");
        click(form, R.id.button_submit);
        // After answerWithErrors the send ends in the generic error toast; setting bmw.base_url
        // back to this server lets the same text go through on the retry.
        waitFor(() -> str(R.string.unknownError).equals(toast()));
        System.setProperty("bmw.base_url", server.baseUrl());

        click(form, R.id.button_submit);
        waitFor(() -> !server.feedback.isEmpty());
        assertEquals("The pick-up was on time.", server.feedback.get(0).get("feedback").getAsString());
        // G1 is citycare's user id.
        assertEquals("G1", server.feedback.get(0).get("user_id").getAsString());
        // The dialog shows the server's reply message; confirming returns to the profile tab.
        waitFor(() -> "Thank you for your feedback".equals(dialogMessage()));
        press(BUTTON_POSITIVE);
        assertEquals(R.id.navigation_notifications, destination(home));
    }
}
