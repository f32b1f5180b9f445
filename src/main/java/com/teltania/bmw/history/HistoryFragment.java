/*
 * Shows two history lists on one screen. The upper list holds server records fetched once through
 * Retrofit. The lower list holds pending rows read from the local Room table each time the view is
 * created. Both adapters share the fragment's own lists, so the loaders clear and refill them in
 * place and then call notifyDataSetChanged. Local data passes from a background AsyncTask into
 * parallel lists, then onPostExecute builds display items on the main thread with per-colour
 * counts and weights summed into totals.
 */
package com.teltania.bmw.history;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltania.bmw.LocalDb.database.PendingTable;
import com.teltania.bmw.LocalDb.database.TodoRoomDatabase;
import com.teltania.bmw.R;
import com.teltania.bmw.common.TempStore;
import com.teltania.bmw.common.Utils;
import com.teltania.bmw.history.HistoryModel.HistoryItemModel;
import com.teltania.bmw.history.HistoryModel.HistoryModel;
import com.teltania.bmw.retrofit.NetworkService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryFragment extends Fragment {
    RecyclerView mRvHistory, rv_localdata_history;
    HistoryAdapter adapter;
    HistoryLocalAdapter localAdapter;
    HistoryModel historyModel;
    /**
     * Fields live as long as the fragment instance, not its view. Returning from the details
     * screen recreates the view, but this flag and historyItems keep their values, so the server
     * request is not sent again.
     */
    boolean InitialLoad = false;
    ArrayList<String> timeStamp = new ArrayList<>();
    ArrayList<HistoryItemModel> historyItems = new ArrayList<>();
    ArrayList<HistoryItemModel> localHistoryItems = new ArrayList<>();
    /**
     * Parallel lists filled by ReadAsyncTaskPending: index i in each refers to the same pending
     * database row.
     */
    ArrayList<String> localHistoryNames = new ArrayList<>();
    ArrayList<Integer> localHistoryUniqueId = new ArrayList<>();
    ArrayList<JsonObject> localDataItems = new ArrayList<>();
    LinearLayout ll_local_data;
    Button button;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        mRvHistory = view.findViewById(R.id.rv_history);
        rv_localdata_history = view.findViewById(R.id.rv_localdata_history);
        // Nested scrolling is off so both lists scroll together with their parent instead of on
        // their own.
        mRvHistory.setNestedScrollingEnabled(false);
        rv_localdata_history.setNestedScrollingEnabled(false);
        button = view.findViewById(R.id.button);
        ll_local_data = view.findViewById(R.id.ll_local_data);
        TextView mHeading = view.findViewById(R.id.text_heading);
        LinearLayout text_back = view.findViewById(R.id.text_back);
        text_back.setVisibility(View.GONE);

        mHeading.setText(R.string.title_history);

        // Each adapter reads the user type once, here. A missing preference gives "", which
        // HistoryAdapter treats like a transporter.
        adapter = new HistoryAdapter(getActivity(), historyItems, Utils.getprefs(getActivity(), TempStore.userType, ""));
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvHistory.setLayoutManager(mLayoutManager);
        mRvHistory.setAdapter(adapter);



        localAdapter = new HistoryLocalAdapter(getActivity(), localHistoryItems, Utils.getprefs(getActivity(), TempStore.userType, ""));
        RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_localdata_history.setLayoutManager(mLayoutManager1);
        rv_localdata_history.setAdapter(localAdapter);

        // Server history is fetched only once; on view recreation the cached items are reused
        if (InitialLoad) {
            try {
                // Rebinds the new RecyclerView to the items cached from the earlier fetch. An
                // empty cache is skipped.
                if (historyItems.size() != 0) {
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception ex) {

            }
        } else {
            InitialLoad = true;
            loadHistory();
        }

        // Pending local rows are read again on every view creation, whatever InitialLoad says, so
        // rows added since the last visit appear.
        new ReadAsyncTaskPending(getActivity()).execute();

        return view;
    }

    /**
     * The cached list is cleared only when a network is available. Offline, the old items stay and
     * only a toast is shown.
     */
    public void loadHistory() {

        if (Utils.haveNetworkConnection(getActivity())) {
            historyItems.clear();

            Utils.showprogress(getActivity(), getString(R.string.loading));

            // isUlb is sent as a JSON boolean. It is true only for the exact stored string "true";
            // an empty or missing preference sends false.
            boolean isUlbBool = false;
            String isUlb = "";
            try {
                isUlb = Utils.getprefs(getActivity(), TempStore.isUlb, "");
                if (isUlb.equals("true")) {
                    isUlbBool = true;
                } else {
                    isUlbBool = false;
                }

            } catch (Exception ex) {

            }

            // The request asks for the span from Utils.lastsevendays to Utils.Getdate2 for the
            // stored user id, along with the platform and app version.
            JsonObject params = new JsonObject();
            params.addProperty("platform", "Android");
            params.addProperty("version", Utils.get_App_version());
            params.addProperty("userID", Utils.getprefs(getActivity(), TempStore.userId, ""));
            params.addProperty("isUlb", isUlbBool);
            params.addProperty("startTime", Utils.lastsevendays());
            params.addProperty("endTime", Utils.Getdate2());

            Call<HistoryModel> call = NetworkService.getApiService(getActivity()).history(params);

            call.enqueue(new Callback<HistoryModel>() {
                @Override
                public void onResponse(Call<HistoryModel> call, Response<HistoryModel> response) {
                    try {
                        // body() is null for a non-success HTTP response. Calling getStatus on it
                        // then throws into the catch, which shows the unknown error toast.
                        historyModel = response.body();
                        // Dismissed before the status check, so the progress dialog closes on
                        // every path through onResponse.
                        Utils.dismissprogress();
                        if (historyModel.getStatus()) {
                            // A success with an empty data list leaves the cleared list as it is
                            // and shows the no data toast.
                            if (historyModel.getData().size() != 0) {

                                for (int i = 0; i < historyModel.getData().size(); i++) {

                                    // Every field except the trip is dereferenced with toString().
                                    // A null in any entry throws into the catch, which drops that
                                    // entry and all later ones, and shows the earlier ones with the
                                    // generic error.
                                    HistoryItemModel historyItemModel = new HistoryItemModel(historyModel.getData().get(i).getUserName().toString(), historyModel.getData().get(i).getDate().toString(), historyModel.getData().get(i).getTotal_weight().toString(), historyModel.getData().get(i).getTotalBags().toString(), historyModel.getData().get(i).getRed().getCount().toString(), historyModel.getData().get(i).getRed().getWeight().toString(),
                                            historyModel.getData().get(i).getYellow().getCount().toString(), historyModel.getData().get(i).getYellow().getWeight().toString(), historyModel.getData().get(i).getBlue().getCount().toString(), historyModel.getData().get(i).getBlue().getWeight().toString(),
                                            historyModel.getData().get(i).getWhite().getCount().toString(), historyModel.getData().get(i).getWhite().getWeight().toString(), historyModel.getData().get(i).getTrip(), historyModel.getData().get(i).getIsdumped().toString());
                                    historyItems.add(historyItemModel);
                                }

                                // A single notification after the loop redraws all rows at once.
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(getActivity(), R.string.noDataFound, Toast.LENGTH_SHORT).show();
                            }
                        } else {

                            Toast.makeText(getActivity(), R.string.unknownError, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        adapter.notifyDataSetChanged();
                        // The callback can arrive after the fragment is detached, when getActivity
                        // returns null, so the toast is skipped then.
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), R.string.unknownError, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<HistoryModel> call, Throwable t) {
                    // A network failure only closes the progress dialog, with no message. The list
                    // stays empty because it was cleared before the call.
                    Utils.dismissprogress();
                }
            });
        } else {
            // Nothing was shown on this path; dismissing here closes any dialog still open.
            Utils.dismissprogress();
            Toast.makeText(getActivity(), R.string.title_no_internet, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Reads every pending row off the main thread. Its results pass only through the fragment's
     * fields, and onPostExecute turns them into list items.
     */
    public class ReadAsyncTaskPending extends AsyncTask<PendingTable, Void, Void> {
        Context context1;

        public ReadAsyncTaskPending(Context context) {
            this.context1 = context;
        }

        @Override
        protected Void doInBackground(PendingTable... voids) {

            // Clears the three parallel lists together so their indexes stay aligned for the new
            // read.
            localDataItems.clear();
            localHistoryNames.clear();
            localHistoryUniqueId.clear();


            // The Room query runs here because Room does not allow queries on the main thread by
            // default.
            List<PendingTable> dbItems = TodoRoomDatabase.getInstance(context1).todoDao().getallUsers();
            for (int i = 0; i < dbItems.size(); i++) {
                localHistoryUniqueId.add(dbItems.get(i).getId());
                localHistoryNames.add(dbItems.get(i).getName());
                String data = dbItems.get(i).getData();
                // Each row's data column must hold the text of a JSON object. Otherwise parse or
                // getAsJsonObject throws inside doInBackground.
                JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
                localDataItems.add(jsonObject);
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.e("LocalDataItems", localDataItems.toString());
            // onPostExecute runs on the main thread, so the method it calls can update views and
            // the adapter.
            loadLocalHistoryItems();
        }
    }


    /**
     * Builds one display item per parsed pending row, from its name and its dateTime and
     * collectionDetails fields. Totals are summed from the four colours. With no rows, the local
     * section is hidden.
     */
    public void loadLocalHistoryItems() {
        String nameStr = "";
        String dateStr = "";
        // Declared outside the loop, but each iteration sets both again before building its item.
        String totalBagCount = "";
        String totalWeight = "";

        localHistoryItems.clear();

        if (localDataItems.size() != 0) {
            for (int i = 0; i < localDataItems.size(); i++) {
                nameStr = "";
                try {
                    // The catch leaves the name as "" if the names list is shorter or the stored
                    // name is null.
                    nameStr = localHistoryNames.get(i).toString();
                } catch (Exception ex) {

                }


                // dateTime and collectionDetails must be present, and collectionDetails must hold
                // red, blue, yellow and white, each with count and weight. A missing key throws,
                // and nothing in this method catches it.
                dateStr = localDataItems.get(i).getAsJsonObject().get("dateTime").getAsString();

                JsonObject collectionpointDetails = localDataItems.get(i).getAsJsonObject().get("collectionDetails").getAsJsonObject();

                String redCount = collectionpointDetails.get("red").getAsJsonObject().get("count").getAsString();
                String redWeight = collectionpointDetails.get("red").getAsJsonObject().get("weight").getAsString();

                String blueCount = collectionpointDetails.get("blue").getAsJsonObject().get("count").getAsString();
                String blueWeight = collectionpointDetails.get("blue").getAsJsonObject().get("weight").getAsString();

                String yellowCount = collectionpointDetails.get("yellow").getAsJsonObject().get("count").getAsString();
                String yellowWeight = collectionpointDetails.get("yellow").getAsJsonObject().get("weight").getAsString();

                String whiteCount = collectionpointDetails.get("white").getAsJsonObject().get("count").getAsString();
                String whiteWeight = collectionpointDetails.get("white").getAsJsonObject().get("weight").getAsString();

                Log.e("whiteCount", whiteCount);
                Log.e("whiteWeight", whiteWeight);

                // Unparseable counts and weights are treated as zero
                int  redIntVal = 0;
                int  yellowIntVal = 0;
                int  blueIntVal = 0;
                int  whiteIntVal = 0;

                try{
                    redIntVal = Integer.parseInt(redCount);
                } catch(Exception ex){
                    redIntVal = 0;
                }

                try{
                    yellowIntVal = Integer.parseInt(yellowCount);

                } catch(Exception ex){
                    yellowIntVal = 0;
                }

                try{
                    blueIntVal = Integer.parseInt(blueCount);

                } catch(Exception ex){
                    blueIntVal = 0;
                }

                try{
                    whiteIntVal = Integer.parseInt(whiteCount);

                } catch(Exception ex){
                    whiteIntVal = 0;
                }

                // Example: counts "2", "x", "3" and "" give 2 + 0 + 3 + 0 = 5, so totalBagCount is
                // "5".
                int total = redIntVal + yellowIntVal + blueIntVal + whiteIntVal;

                try {
                    totalBagCount = String.valueOf(total);
                } catch (Exception e) {

                }

                double redDoubleVal = 0.0;
                double yellowDoubleVal = 0.0;
                double blueDoubleVal = 0.0;
                double whiteDoubleVal = 0.0;

                try{
                    redDoubleVal = Double.parseDouble(redWeight);
                } catch(Exception ex){
                    redDoubleVal = 0.0;
                }

                try{
                    yellowDoubleVal = Double.parseDouble(yellowWeight);
                } catch(Exception ex){
                    yellowDoubleVal = 0.0;
                }

                try{
                    blueDoubleVal = Double.parseDouble(blueWeight);
                } catch(Exception ex){
                    blueDoubleVal = 0.0;
                }

                try{
                    whiteDoubleVal = Double.parseDouble(whiteWeight);
                } catch(Exception ex){
                    whiteDoubleVal = 0.0;
                }



                // Example: weights "1.5", "2", "" and "n/a" give 1.5 + 2.0 + 0.0 + 0.0 = 3.5, so
                // totalWeight is "3.5". All zeros give "0.0".
                double totalKg = redDoubleVal + yellowDoubleVal + blueDoubleVal + whiteDoubleVal;


                try {
                    Log.e("totalKg", String.valueOf(totalKg));
                    totalWeight = String.valueOf(totalKg);
                    Log.e("totalWeight", totalWeight);
                } catch (Exception ex) {
                    Log.e("Error", ex.toString());
                }


                // The per-colour fields keep the raw strings, while the totals use the parsed
                // sums. The trip is always "-".
                HistoryItemModel historyItem = new HistoryItemModel(nameStr, dateStr, totalWeight, totalBagCount, redCount, redWeight, yellowCount, yellowWeight, blueCount, blueWeight, whiteCount, whiteWeight, "-", "");
                localHistoryItems.add(historyItem);
            }
        }

        // The local section is shown only when at least one pending row was parsed.
        if (localHistoryItems.size() != 0) {
            ll_local_data.setVisibility(View.VISIBLE);
            localAdapter.notifyDataSetChanged();
        } else {
            ll_local_data.setVisibility(View.GONE);

        }

    }


}
