/*
 * Checks the history screen against records seeded straight into the server, and against entries
 * queued in Room while offline. seed adds one handover record per call, dated a given number of
 * seconds ago, with fixed colour amounts. The tests log in, open the dashboard destination, read
 * rows from its two RecyclerViews, then tap a row and check the details screen it opens. A
 * separate test checks that each adapter keeps the list it was given.
 */
package com.teltania.bmw;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.teltania.bmw.LocalDb.database.PendingTable;
import com.teltania.bmw.LocalDb.database.TodoRoomDatabase;
import com.teltania.bmw.history.HistoryAdapter;
import com.teltania.bmw.history.HistoryLocalAdapter;
import com.teltania.bmw.history.HistoryModel.HistoryItemModel;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

/** The history of the last seven days and the entries queued offline, with their details. */
public class HistoryTest extends AppTest {

    String seed(String userId, String from, String taken, long secondsAgo) {
        // Dates are formatted as "yyyy-MM-dd HH:mm:ss" and the date is returned, so a test can
        // compare it with what the details screen shows.
        String date = LocalDateTime.now().minusSeconds(secondsAgo).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        // JsonParser accepts the unquoted keys. Each seeded record totals 2+1+0+4 = 7 bags and
        // 1.5+0.5+0+2 = 4.0 kg.
        server.submit(JsonParser.parseString("{userID:" + userId + ",request_type:handover_data,collectionPointID:" + from
                + ",collection_list:[" + taken + "],dateTime:'" + date + "',collectionDetails:{red:{count:'2',weight:'1.5'},"
                + "yellow:{count:'1',weight:'0.5'},blue:{count:'0',weight:'0'},white:{count:'4',weight:'2'}}}").getAsJsonObject());
        return date;
    }

    static View openHistory(HomeActivity home) throws InterruptedException {
        click(home, R.id.navigation_dashboard);
        settle();
        assertEquals(R.id.navigation_dashboard, destination(home));
        return screen(home).getView();
    }

    static View row(View history, int list, int position) {
        return ((RecyclerView) find(history, list)).getChildAt(position);
    }

    @Test
    public void aTransporterSeesItsTripsWithTheirDumpedMarkAndOpensOne() throws Exception {
        // Only the two records by T1 are this transporter's trips, so the list holds two rows,
        // with the newest first.
        seed("G1", "V1", "", 40);
        seed("T1", "G1", "R1", 30);
        seed("C1", "V1", "R2", 20);
        String newest = seed("T1", "G2", "", 10);
        HomeActivity home = login("greenhaul", "trans123");
        View history = openHistory(home);
        assertEquals(2, ((RecyclerView) find(history, R.id.rv_history)).getAdapter().getItemCount());
        View first = row(history, R.id.rv_history, 0);
        assertEquals("Sun Clinic", text(first, R.id.text_OrderDate));
        assertEquals("Su", text(first, R.id.textViewPlacementTechName));
        assertEquals("2", text(first, R.id.tv_trip_count));
        // The first row shows the cross and the second the tick, which tells an undumped trip from
        // a dumped one.
        assertEquals(View.VISIBLE, find(first, R.id.img_cross).getVisibility());
        View second = row(history, R.id.rv_history, 1);
        assertEquals("City Care Hospital", text(second, R.id.text_OrderDate));
        assertEquals(View.VISIBLE, find(second, R.id.img_tick).getVisibility());
        assertEquals(View.GONE, find(history, R.id.ll_local_data).getVisibility());

        // Tapping a row opens its details, with the date, trip number and totals of the newest
        // record.
        first.performClick();
        settle();
        View details = screen(home).getView();
        assertEquals(R.id.historyDetailsFragment, destination(home));
        assertEquals("Sun Clinic", text(details, R.id.text_heading));
        assertEquals(newest, text(details, R.id.dateTv));
        assertEquals("2", text(details, R.id.tvTripNo));
        assertEquals("4", text(details, R.id.tvWhiteBags));
        assertEquals("7", text(details, R.id.tvTotalBags));
        assertEquals("4.0", text(details, R.id.tvTotalWeight));
    }

    @Test
    public void anErrorReplyShowsTheGenericError() throws Exception {
        HomeActivity home = login("greenhaul", "trans123");
        answerWithErrors();
        openHistory(home);
        waitFor(() -> str(R.string.unknownError).equals(toast()));
    }

    @Test
    public void eachAdapterKeepsItsOwnList() {
        // Both adapters share one list of two nulls. Building further adapters on empty lists must
        // leave both counts at 2.
        ArrayList<HistoryItemModel> two = new ArrayList<>(Arrays.asList(null, null));
        HistoryAdapter trips = new HistoryAdapter(null, two, "transporter");
        HistoryLocalAdapter pending = new HistoryLocalAdapter(null, two, "transporter");
        new HistoryAdapter(null, new ArrayList<>(), "transporter");
        new HistoryLocalAdapter(null, new ArrayList<>(), "transporter");
        assertEquals(2, trips.getItemCount());
        assertEquals(2, pending.getItemCount());
    }

    @Test
    public void anEntryMadeOfflineIsQueuedAndListedAsPending() throws Exception {
        HomeActivity home = login("citycare", "gen123");
        click(screen(home).getView(), R.id.button_accept);
        settle();
        View form = screen(home).getView();
        select(form, R.id.spinnerHospital, "KA-09-AB-1234");
        HandOverTest.fill(form, "2", "1.25", "0", "0", "1", "0.5", "0", "0");
        // Going offline before submitting makes the entry go to the local queue instead of the
        // server.
        setOnline(false);
        click(form, R.id.btnAccept);
        press(BUTTON_POSITIVE);
        assertEquals(str(R.string.title_internet_connection_na), dialogMessage());
        press(BUTTON_POSITIVE);
        assertEquals(R.id.navigation_home, destination(home));
        assertTrue(server.records.isEmpty());
        // The Room query runs on an executor thread, since Room refuses queries on the main thread
        // by default, and get() waits for its result.
        List<PendingTable> queued = Executors.newSingleThreadExecutor()
                .submit(() -> TodoRoomDatabase.getInstance(app()).todoDao().getallUsers()).get();
        assertEquals(1, queued.size());
        assertEquals("City Care Hospital", queued.get(0).getName());
        assertTrue(queued.get(0).getData().contains("\"collectionPointID\":\"V1\""));

        View history = openHistory(home);
        assertEquals(str(R.string.title_no_internet), toast());
        waitFor(() -> find(history, R.id.ll_local_data).getVisibility() == View.VISIBLE);
        View pending = row(history, R.id.rv_localdata_history, 0);
        // The pending row's totals: 2 red + 1 blue = 3 bags, and 1.25 + 0.5 = 1.75 kg.
        assertEquals("3", text(pending, R.id.tv_count));
        assertEquals("1.75", text(pending, R.id.tv_weight));
        pending.performClick();
        settle();
        View details = screen(home).getView();
        // A pending entry has no trip number, so the trip row is hidden.
        assertEquals(View.GONE, find(details, R.id.ll_trip).getVisibility());
        assertEquals("1.25", text(details, R.id.tvRedWeight));
        assertEquals("3", text(details, R.id.tvTotalBags));
    }
}
