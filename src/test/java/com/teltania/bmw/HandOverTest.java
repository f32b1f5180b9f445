/*
 * Drives the hand-over form as each kind of user and checks the records the server receives. Each
 * test logs in, taps a Home button that leads to the handOverWaste destination and fills the eight
 * colour fields in FIELDS order. It then confirms through two dialogs: first the entry, then the
 * server's answer. The records are linked through takenBy: the generator's record points to the
 * transporter's pickup, and that pickup points to the CBWTF's acceptance. Other tests cover
 * refused entries, the ULB address field, a form left before its request fails, and the location
 * checks.
 */
package com.teltania.bmw;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import com.teltania.bmw.acceptWaste.handOverWaste;
import com.teltania.bmw.common.TempStore;
import com.teltania.bmw.common.Utils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.ShadowLocationServices;

/** Hand over and accept waste, along the chain of custody. */
public class HandOverTest extends AppTest {
    /**
     * Pairs of bag count and weight for red, yellow, blue and white; fill and fields depend on
     * this order.
     */
    static final int[] FIELDS = {R.id.tvRedBags, R.id.tvRedWeight, R.id.tvYellowBags, R.id.tvYellowWeights,
            R.id.tvBlueBags, R.id.tvBlueWeight, R.id.tvWhiteBags, R.id.tvWhiteWeight};

    HomeActivity home;

    View open(String user, String password, int button) throws Exception {
        // Resetting isLoggedIn lets a second user log in within the same test through the login
        // screen.
        Utils.editprefs(app(), TempStore.isLoggedIn, "false");
        home = login(user, password);
        click(screen(home).getView(), button);
        settle();
        assertEquals(R.id.handOverWaste, destination(home));
        return screen(home).getView();
    }

    static void fill(View form, String... values) {
        for (int i = 0; i < FIELDS.length; i++) {
            // values needs at least eight entries, one per FIELDS slot, or this throws
            // ArrayIndexOutOfBoundsException.
            type(form, FIELDS[i], values[i]);
        }
    }

    static String fields(View form) {
        StringBuilder out = new StringBuilder();
        for (int id : FIELDS) {
            out.append(text(form, id)).append(' ');
        }
        // trim drops the trailing space left after the last field.
        return out.toString().trim();
    }

    /** Confirms the entry and waits for the server's answer, then goes back Home with OK. */
    void confirm(View form) throws Exception {
        click(form, R.id.btnAccept);
        // The first positive press confirms the entry; the server's answer then comes as an
        // AppCompat dialog, which is awaited before it is dismissed.
        press(BUTTON_POSITIVE);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        press(BUTTON_POSITIVE);
        settle();
        assertEquals(R.id.navigation_home, destination(home));
    }

    JsonObject lastRecord() {
        // Throws if the server holds no records.
        return server.records.get(server.records.size() - 1);
    }

    @Test
    public void wasteGoesFromGeneratorToTransporterToCbwtf() throws Exception {
        View form = open("citycare", "gen123", R.id.button_accept);
        select(form, R.id.spinnerHospital, "KA-09-AB-1234");
        waitFor(() -> "Nothing is waiting to be picked up".equals(toast()));
        // Totals traced: bags 3+2+0+1 = 6, weight 1.5+1+0+0.5 = 3.0.
        fill(form, "3", "1.5", "2", "1", "0", "0", "1", "0.5");
        assertEquals("6", text(form, R.id.tvTotalBags));
        assertEquals("3.0", text(form, R.id.tvTotalWeight));
        confirm(form);
        JsonObject handover = lastRecord();
        assertEquals("V1", handover.get("collectionPointID").getAsString());
        assertEquals("handover_data", handover.get("request_type").getAsString());
        // The latitude comes from the location fix in use, not from the form.
        assertEquals("12.2958", handover.get("locationlat").getAsString());
        settle();
        View homeView = screen(home).getView();
        assertEquals("3", text(homeView, R.id.TodayRedBag));
        assertEquals("Total 6 Bags,3.0kg", text(homeView, R.id.TodayTotalBags));

        form = open("greenhaul", "trans123", R.id.button_accept);
        View transporterForm = form;
        select(form, R.id.spinnerHospital, "City Care Hospital");
        waitFor(() -> text(transporterForm, R.id.tvTotalBags).equals("6"));
        // The form is prefilled from the generator's record, so weights typed as "1" and "0" come
        // back as "1.0" and "0.0", while counts keep no decimal point.
        assertEquals("3 1.5 2 1.0 0 0.0 1 0.5", fields(form));
        // Adding one blue bag of 0.5 kg gives 6+1 = 7 bags and 3.0+0.5 = 3.5 kg.
        type(form, R.id.tvBlueBags, "1");
        type(form, R.id.tvBlueWeight, "0.5");
        assertEquals("7", text(form, R.id.tvTotalBags));
        assertEquals("3.5", text(form, R.id.tvTotalWeight));
        confirm(form);
        JsonObject pickup = lastRecord();
        // The generator's record now points to the transporter's pickup, and the pickup is marked
        // edited because it differs from what was offered.
        assertEquals(pickup.get("id"), handover.get("takenBy"));
        assertTrue(pickup.get("isEdited").getAsBoolean());
        assertEquals("V1", pickup.get("vehicle").getAsString());
        assertEquals("Total facilities visited: 1", text(screen(home).getView(), R.id.TotalAccepted));
        form = screen(home).getView();
        // Opening the form again for the same hospital shows that its waste has already been
        // taken.
        click(form, R.id.button_accept);
        settle();
        select(screen(home).getView(), R.id.spinnerHospital, "City Care Hospital");
        waitFor(() -> "Nothing is waiting to be picked up".equals(toast()));

        form = open("safetreat", "cbwtf123", R.id.button_accept);
        View cbwtfForm = form;
        select(form, R.id.spinnerHospital, "KA-09-AB-1234");
        waitFor(() -> text(cbwtfForm, R.id.tvTotalBags).equals("7"));
        confirm(form);
        assertEquals(lastRecord().get("id"), pickup.get("takenBy"));
        // The CBWTF took the pickup unchanged, so this record is not marked edited.
        assertFalse(lastRecord().get("isEdited").getAsBoolean());
        assertEquals("Total trucks accepted: 1", text(screen(home).getView(), R.id.TotalAccepted));
        assertEquals("Total 7 Bags,3.5kg", text(screen(home).getView(), R.id.TodayTotalBags));
    }

    @Test
    public void aUlbGeneratorCollectsWithAnAddressThenHandsOver() throws Exception {
        // A ULB user reaches the form through button_submit, and there the address row shows.
        View form = open("ward12", "ulb123", R.id.button_submit);
        assertEquals(View.VISIBLE, find(form, R.id.ll_address).getVisibility());
        fill(form, "2", "1", "0", "0", "0", "0", "0", "0");
        click(form, R.id.btnAccept);
        // With the address empty, the entry is refused before anything is sent.
        assertEquals(str(R.string.title_please_fill_address), toast());
        type(form, R.id.et_address, "12 Market Street");
        confirm(form);
        JsonObject collected = lastRecord();
        assertEquals("accept_data", collected.get("request_type").getAsString());
        assertEquals("12 Market Street", collected.get("address").getAsString());

        click(screen(home).getView(), R.id.button_accept);
        settle();
        View submitForm = screen(home).getView();
        // The accept form is prefilled with the two bags just collected, and for handing over it
        // hides the address row.
        waitFor(() -> text(submitForm, R.id.tvTotalBags).equals("2"));
        assertEquals(View.GONE, find(submitForm, R.id.ll_address).getVisibility());
        select(submitForm, R.id.spinnerHospital, "KA-09-AB-1234");
        confirm(submitForm);
        assertEquals("handover_data", lastRecord().get("request_type").getAsString());
        assertEquals(lastRecord().get("id"), collected.get("takenBy"));
    }

    @Test
    public void theChecksRefuseBadEntriesAndSendNothing() throws Exception {
        View form = open("citycare", "gen123", R.id.button_accept);
        // The first check: any empty field, here the last white weight, is refused.
        fill(form, "1", "1", "0", "0", "0", "0", "0", "");
        click(form, R.id.btnAccept);
        assertEquals(str(R.string.title_field_should_not_be_empty), toast());
        fill(form, "0", "0", "0", "0", "0", "0", "0", "0");
        click(form, R.id.btnAccept);
        assertEquals(str(R.string.toast_checkEntry), toast());
        // A count mismatch is 2 red bags with zero weight; the white pair of 1 bag and 1 kg
        // passes. The next fill mismatches the other way: blue weight 1.5 with zero blue bags.
        fill(form, "2", "0", "0", "0", "0", "0", "1", "1");
        click(form, R.id.btnAccept);
        assertEquals(str(R.string.title_count_mismatch), toast());
        fill(form, "0", "0", "0", "0", "0", "1.5", "1", "1");
        click(form, R.id.btnAccept);
        assertEquals(str(R.string.title_count_mismatch), toast());

        form = open("greenhaul", "trans123", R.id.button_accept);
        fill(form, "1", "1", "0", "0", "0", "0", "0", "0");
        click(form, R.id.btnAccept);
        // Apart from the amounts, a transporter must pick a generator and a CBWTF user must pick a
        // vehicle.
        assertEquals(str(R.string.toast_select_waste_generator), toast());
        form = open("safetreat", "cbwtf123", R.id.button_accept);
        fill(form, "1", "1", "0", "0", "0", "0", "0", "0");
        click(form, R.id.btnAccept);
        assertEquals(str(R.string.toast_select_vehicle), toast());
        settle();
        // None of the refused entries reached the submit endpoint.
        assertFalse(server.requests.contains("mobile/submit_collection"));
    }

    @Test
    public void aFormOpenedWithoutAnActionShowsAndALeftFormTakesItsFailureQuietly() throws Exception {
        home = login("ward12", "ulb123");
        handOverWaste form = new handOverWaste();
        form.setArguments(new Bundle());
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, form).commitNow();
        // A form given no action argument still shows, with the COVID collection heading.
        assertEquals(str(R.string.title_total_collect_COVID), text(form.getView(), R.id.text_heading));

        // Leaves no cached location, so the left form must ask for a fresh fix while the server is
        // down.
        ShadowLocationServices.lastLocation = null;
        Bundle submit = new Bundle();
        submit.putString("action", "submit");
        handOverWaste left = new handOverWaste();
        left.setArguments(submit);
        leaveBeforeTheFailure(home, left);
    }

    @Test
    public void aFreshFixIsRequestedWhenNoneIsCachedAndLocationOffAsksForSettings() throws Exception {
        // With no cached location, the fresh update's coordinates are the ones sent.
        ShadowLocationServices.lastLocation = null;
        ShadowLocationServices.update = ShadowLocationServices.fix(12.9716, 77.5946);
        View form = open("citycare", "gen123", R.id.button_accept);
        select(form, R.id.spinnerHospital, "KA-09-AB-1234");
        fill(form, "1", "1", "0", "0", "0", "0", "0", "0");
        confirm(form);
        assertEquals("12.9716", lastRecord().get("locationlat").getAsString());
        assertEquals("77.5946", lastRecord().get("locationLong").getAsString());

        android.location.LocationManager lm = (android.location.LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE);
        // Once location is off, opening the form shows the location toast and starts the location
        // settings screen.
        org.robolectric.Shadows.shadowOf(lm).setLocationEnabled(false);
        click(screen(home).getView(), R.id.button_accept);
        settle();
        assertEquals(str(R.string.toast_location), toast());
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                org.robolectric.Shadows.shadowOf(home).getNextStartedActivity().getAction());
    }
}
