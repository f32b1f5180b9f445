/*
 * Fills RegisterActivity's lists and fields, registers against the in-process server and completes
 * the OTP screen. The stored registration and the codes sent are read back from the server's
 * registrations and outbox. Other tests cover a phone already in the seed data, the bed-count row
 * that follows the bedded choice, and the local checks that refuse bad fields before any request.
 */
package com.teltania.bmw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.teltania.bmw.LoginPage.LoginActivity;
import com.teltania.bmw.RegistrationPage.OTPScreen.OtpScreenActivity;
import com.teltania.bmw.RegistrationPage.RegisterActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Register a new waste generator, and confirm it with the OTP. */
public class RegisterTest extends AppTest {

    /** Opens the form with its lists loaded and every field filled and valid. */
    Activity filledForm(String phone, String email) throws Exception {
        Activity form = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The server lists districts and CBWTFs per state name, so the state is picked before the
        // city and the CBWTF.
        select(form, R.id.spinnerHospital, "Clinic");
        select(form, R.id.spinner_state, "Karnataka");
        select(form, R.id.spinner_city, "Mysuru");
        select(form, R.id.spinnerCbwtf, "Safe Treat CBWTF");
        // Non-bedded keeps the bed-count row hidden; choosing Bedded leaves that row empty and the
        // form then fails as missing a field.
        select(form, R.id.spinner_bedded, "Non-bedded");
        type(form, R.id.et_facility, "Lake View Clinic");
        type(form, R.id.et_address, "4 Lake Road");
        type(form, R.id.et_zipcode, "570001");
        type(form, R.id.et_referencename, "Asha Rao");
        type(form, R.id.et_email_id, email);
        type(form, R.id.et_mobile_number, phone);
        return form;
    }

    @Test
    public void aValidFormIsRegisteredAndConfirmedWithTheOtp() throws Exception {
        Activity form = filledForm("9123456780", "desk@lakeview.example");
        click(form, R.id.btn_register);
        // Registration is asynchronous, so the test waits until the OTP screen is started.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent otpIntent = shadowOf(form).getNextStartedActivity();
        // The extra gendId holds the gen_id the server made ("GEN" plus the registration count, so
        // "GEN1" here), which keys the stored copy of the form.
        JsonObject registration = server.registrations.get(otpIntent.getStringExtra("gendId"));
        assertEquals("Clinic", registration.get("facilityMode").getAsString());
        assertEquals("Mysuru", registration.get("city").getAsString());
        // The CBWTF chosen by its name is sent as its id, the value paired with that label in the
        // facility list.
        assertEquals("C1", registration.get("cbwtfID").getAsString());
        assertEquals("9123456780", otpIntent.getStringExtra("mobileNum"));
        assertEquals("desk@lakeview.example", otpIntent.getStringExtra("email"));

        Activity otp = Robolectric.buildActivity(OtpScreenActivity.class, otpIntent).setup().get();
        click(otp, R.id.btn_verify);
        assertEquals(str(R.string.title_otp_empty), toast());
        // A six-digit code that differs from the stored one, so the server answers Invalid OTP.
        type(otp, R.id.et_otp, "000000".equals(registration.get("otp").getAsString()) ? "111111" : "000000");
        click(otp, R.id.btn_verify);
        waitFor(() -> "Invalid OTP".equals(toast()));

        String first = registration.get("otp").getAsString();
        int sent = server.outbox.size();
        // Resending puts a new code on the registration and adds two outbox lines, the phone's
        // first, starting at the old size.
        click(otp, R.id.tv_resend);
        waitFor(() -> "A new OTP has been sent".equals(toast()));
        assertEquals(sent + 2, server.outbox.size());
        assertTrue(server.outbox.get(sent).startsWith("9123456780: "));

        // The registration now holds the resent code, which is the one the server checks.
        type(otp, R.id.et_otp, registration.get("otp").getAsString());
        click(otp, R.id.btn_verify);
        // Confirmation finishes the OTP screen, opens login and marks the registration verified.
        waitFor(() -> otp.isFinishing());
        assertEquals("Your registration is confirmed", toast());
        assertTrue(registration.get("verified").getAsBoolean());
        assertEquals(LoginActivity.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
        assertNotEquals(null, first);
    }

    @Test
    public void aKnownPhoneOrEmailGetsTheServersMessage() throws Exception {
        // 9876500001 is a seeded user's mobile, so the server refuses before storing anything.
        Activity form = filledForm("9876500001", "new@clinic.example");
        click(form, R.id.btn_register);
        waitFor(() -> "This phone number or email is already registered".equals(toast()));
        assertEquals(null, shadowOf(form).getNextStartedActivity());
        assertTrue(server.registrations.isEmpty());
    }

    @Test
    public void theBedCountRowFollowsTheBeddedChoice() throws Exception {
        Activity form = filledForm("9123456780", "desk@lakeview.example");
        select(form, R.id.spinner_bedded, "Bedded");
        assertEquals(View.VISIBLE, find(form, R.id.ll_bedded_count).getVisibility());
        assertEquals(View.VISIBLE, find(form, R.id.ll_bedded_line).getVisibility());
        select(form, R.id.spinner_bedded, "Non-bedded");
        assertEquals(View.GONE, find(form, R.id.ll_bedded_count).getVisibility());
    }

    @Test
    public void theChecksRunInOrderAndSendNothing() throws Exception {
        Activity form = filledForm("9123456780", "desk@lakeview.example");
        // Each case breaks one field and expects its message. The loop then restores that field,
        // so the next case meets only its own check: an empty address, an email without a domain
        // suffix, a ten-digit number starting with 5, a nine-digit number and a five-digit zip
        // code.
        Object[][] cases = {
                {R.id.et_address, "", str(R.string.title_field_missing)},
                {R.id.et_email_id, "desk@lakeview", str(R.string.title_check_email_id)},
                {R.id.et_mobile_number, "5123456780", str(R.string.title_check_mobilenum)},
                {R.id.et_mobile_number, "912345678", str(R.string.title_check_mobilenum)},
                {R.id.et_zipcode, "57000", "Please check your Zipcode"},
        };
        for (Object[] c : cases) {
            String before = text(form, (int) c[0]);
            type(form, (int) c[0], (String) c[1]);
            click(form, R.id.btn_register);
            // The zip code message is compared as literal text, not a string resource.
            assertEquals(c[2], toast());
            type(form, (int) c[0], before);
        }
        // Bedded with the bed count left empty is refused as a missing field.
        select(form, R.id.spinner_bedded, "Bedded");
        click(form, R.id.btn_register);
        assertEquals(str(R.string.title_field_missing), toast());
        // Settling first lets any pending request finish, so the check shows none went to
        // register_generator.
        settle();
        assertFalse(server.requests.contains("mobile/register_generator"));
    }
}
