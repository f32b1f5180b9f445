/*
 * Submits handover records for two generators straight into the in-process BmwServer, logs in as a
 * generator and reads the home screen's today and year figures. The server sums those figures from
 * the records by date prefix. A second test logs in as a transporter, goes offline and rebuilds
 * HomeActivity, to show that the generator names and ids saved in preferences fill the dropdown
 * with no new request. A third swaps in a server whose home reply lacks vehicleDetails and checks
 * that the app shows its generic error instead of failing.
 */
package com.teltania.bmw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.teltania.bmw.common.TempStore;
import com.teltania.bmw.home.HomeFragment;
import com.teltania.bmw.common.Utils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import stubs.BmwServer;

/** Home's figures and its saved dropdown entries. */
public class HomeTest extends AppTest {

    /**
     * Gson's lenient parser accepts the unquoted keys and values. Counts and weights go as
     * strings, which submit turns into numbers, and every record also carries one yellow bag of
     * 0.5 kg.
     */
    void seed(String userId, String date, int redBags, double redKg) {
        server.submit(JsonParser.parseString("{userID:" + userId + ",request_type:handover_data,collectionPointID:V1,"
                + "dateTime:'" + date + " 09:30:00',collectionDetails:{red:{count:'" + redBags + "',weight:'" + redKg + "'},"
                + "yellow:{count:'1',weight:'0.5'},blue:{count:'0',weight:'0'},white:{count:'0',weight:'0'}}}").getAsJsonObject());
    }

    @Test
    public void aGeneratorSeesTodaysAndThisYearsWaste() throws Exception {
        LocalDate today = LocalDate.now();
        // 1 January of this year counts toward the year totals; when today is 1 January the two
        // records share a date, so both land in today's figures too and sameDay switches the
        // expected values.
        LocalDate earlier = today.withDayOfYear(1);
        seed("G1", today.toString(), 3, 1.5);
        seed("G1", earlier.toString(), 5, 2.0);
        // Left out of both totals, since home matches dateTime against this year's four-digit
        // prefix; G2's record below is left out by its user id.
        seed("G1", today.minusYears(1).toString(), 9, 9.0);
        seed("G2", today.toString(), 7, 7.0);
        boolean sameDay = earlier.equals(today);
        View home = screen(login("citycare", "gen123")).getView();
        // Otherwise today holds only the first record: 3 red bags and 1.5 kg, plus the yellow bag,
        // gives 4 bags and 2.0 kg; on 1 January it is 3+5=8 red bags, 3.5 kg, and 10 bags, 4.5 kg
        // in all.
        assertEquals(sameDay ? "8" : "3", text(home, R.id.TodayRedBag));
        assertEquals(sameDay ? "3.5" : "1.5", text(home, R.id.TodayRedBagWeight));
        assertEquals(sameDay ? "Total 10 Bags,4.5kg" : "Total 4 Bags,2.0kg", text(home, R.id.TodayTotalBags));
        // Year: 3+5=8 red, 1+1=2 yellow, 10 bags and 1.5+2.0+0.5+0.5=4.5 kg.
        assertEquals("8", text(home, R.id.YearRedBag));
        assertEquals("2", text(home, R.id.YearYellowBag));
        assertEquals("Total 10 Bags,4.5kg", text(home, R.id.YearTotalBags));
        assertEquals("City Care Hospital", text(home, R.id.facilityName));
        assertEquals(View.VISIBLE, find(home, R.id.llSecondtable).getVisibility());
        assertEquals(View.GONE, find(home, R.id.button_submit).getVisibility());
    }

    @Test
    public void theDropdownEntriesAreSavedAndRestoredOffline() throws Exception {
        HomeActivity home = login("greenhaul", "trans123");
        assertEquals("KA-09-AB-1234", text(screen(home).getView(), R.id.VehichleNo));
        assertEquals("[City Care Hospital, Sun Clinic, Ward 12 Municipal Office]", Utils.getprefsarr(TempStore.nameArr).toString());
        assertEquals("[G1, G2, G3]", Utils.getprefsarr(TempStore.idArr).toString());

        setOnline(false);
        // The request count must be the same after the offline start, so the form below is filled
        // from preferences alone.
        int asked = server.requests.size();
        HomeActivity offline = Robolectric.buildActivity(HomeActivity.class, new Intent(app(), HomeActivity.class)).setup().get();
        settle();
        assertEquals(asked, server.requests.size());
        click(screen(offline).getView(), R.id.button_accept);
        settle();
        View form = screen(offline).getView();
        assertEquals(4, count(form, R.id.spinnerHospital));
        select(form, R.id.spinnerHospital, "Sun Clinic");
        assertTrue(find(form, R.id.llhospital).isShown());
    }

    @Test
    public void aReplyThatHomeCannotShowAndAFailureAfterLeavingGiveNoCrash() throws Exception {
        server.stop();
        server = new BmwServer(0) {
            @Override
            protected JsonObject home(JsonObject in) {
                JsonObject out = super.home(in);
                out.getAsJsonObject("data").remove("vehicleDetails");
                return out;
            }
        };
        // Port 0 lets the system pick a free port, and the app is pointed at it through
        // bmw.base_url before logging in.
        System.setProperty("bmw.base_url", server.baseUrl());
        HomeActivity home = login("citycare", "gen123");
        // Without the vehicle list, home shows the generic error toast, and shows it again after
        // going to accept and back.
        assertEquals(str(R.string.unknownError), toast());
        ShadowToast.reset();
        click(screen(home).getView(), R.id.button_accept);
        settle();
        click(screen(home).getView(), R.id.text_back);
        settle();
        assertEquals(R.id.navigation_home, destination(home));
        assertEquals(str(R.string.unknownError), toast());

        // Covers the failure that arrives after the fragment has been left, which the test's name
        // requires not to crash.
        leaveBeforeTheFailure(home, new HomeFragment());
    }
}
