/*
 * Shows a home screen for one of three user types (generator, transporter or cbwtf), read from
 * stored preferences, and fills it from a home response fetched with Retrofit. onCreateView binds
 * the views and sets headings and button labels by type. It then either calls loadHome or, when a
 * model with a true status is already held, fills the view directly through SettingValues.
 * SettingValues picks one of three layouts, builds and saves the parallel name and id lists,
 * computes bag and weight totals, and writes counts into shared TextViews. Both buttons hand those
 * lists to the handOverWaste destination, each with a different action string.
 */
package com.teltania.bmw.home;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import com.teltania.bmw.R;
import com.teltania.bmw.common.TempStore;
import com.teltania.bmw.common.Utils;
import com.teltania.bmw.retrofit.NetworkService;
import com.teltania.bmw.retrofit.pojomodel.HomePojoModel;
import com.google.gson.JsonObject;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for both buttons, and onClick tells them apart by view id.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Header views; each type fills only some of them: generator sets facility name and waste
     * date, transporter sets vehicle number, cbwtf sets the CBWTF name, and all three set
     * mTodaysstat.
     */
    TextView mfacilityName, mDateOfWast, mLocation, mTodaysstat, mVehichleNo, mCBWTF_Name;
    //Today
    TextView mTodayRedBag, mTodayRedBagWeight, mTodayYellowBag, mTodayYellowBagWeight,
            mTodayBlueBag, mTodayBlueBagWeight, mTodayWhiteBag, mTodayWhiteBagWeight, mTodayTotalBags;
    //Year
    TextView mYearRedBag, mYearRedBagWeight, mYearYellowBag, mYearYellowBagWeight, mYearBlueBag, mYearBlueBagWeight, mYearyWhiteBag, mYearWhiteBagWeight, mYearTotalBags;
    /**
     * Trips or accepted totals row, made visible for transporter and cbwtf and hidden for
     * generator.
     */
    TextView mTotalAcceptedAndVisited, mTotalAccepted;

    TextView today_waste_received_tv;
    LinearLayout llfirst, llsecond, llthird, mllTotalaccept, mlltotalsecondaccept, llSecondtable, llSecondtableHeading;

    //Button
    Button button_accept, button_submit;


    /**
     * Compared case-insensitively with generator, transporter and cbwtf; any other value leaves
     * the layouts and texts as inflated.
     */
    String userType = "";
    /**
     * Last home response. It is a field rather than a local, so a later onCreateView on the same
     * fragment instance can refill a fresh view from it without a request. It is null until the
     * first response arrives.
     */
    HomePojoModel homePojoModel;
    //waste;
    int TripTotalBag = 0;
    /**
     * Totals kept between calls: when a getter inside a sum throws, the assignment never happens,
     * and the previous value (0 at first) is what gets displayed.
     */
    int totalWasteBag = 0;
    double totalWasteWeight, TripTotalWeight;

    /**
     * Parallel lists: the name at index i belongs to the id at index i. They are filled from the
     * response, saved to preferences, and read back from preferences in the offline branch of
     * loadHome.
     */
    List<String> NameArray = new ArrayList<String>();
    List<String> IdArray = new ArrayList<String>();

    /**
     * Recomputed on each onCreateView: true means fetch through loadHome, false means reuse
     * homePojoModel.
     */
    Boolean InitialLoad = false;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_home, container, false);

        llSecondtable = root.findViewById(R.id.llSecondtable);
        llSecondtableHeading = root.findViewById(R.id.llSecondtableHeading);

        button_accept = root.findViewById(R.id.button_accept);
        button_submit = root.findViewById(R.id.button_submit);

        button_submit.setOnClickListener(this);

        button_accept.setOnClickListener(this);

        //Generator
        mfacilityName = root.findViewById(R.id.facilityName);
        mDateOfWast = root.findViewById(R.id.DateOfWast);
        mLocation = root.findViewById(R.id.Location);
        mTodaysstat = root.findViewById(R.id.Todaysstat);
        mVehichleNo = root.findViewById(R.id.VehichleNo);
        mCBWTF_Name = root.findViewById(R.id.CBWTF_Name);
        //Today's Status
        mTodayRedBag = root.findViewById(R.id.TodayRedBag);
        mTodayRedBagWeight = root.findViewById(R.id.TodayRedBagWeight);
        mTodayYellowBag = root.findViewById(R.id.TodayYellowBag);
        mTodayYellowBagWeight = root.findViewById(R.id.TodayYellowBagWeight);
        mTodayBlueBag = root.findViewById(R.id.TodayBlueBag);
        mTodayBlueBagWeight = root.findViewById(R.id.TodayBlueBagWeight);
        mTodayWhiteBag = root.findViewById(R.id.TodayWhiteBag);
        mTodayWhiteBagWeight = root.findViewById(R.id.TodayWhiteBagWeight);
        mTodayTotalBags = root.findViewById(R.id.TodayTotalBags);
        //Year
        mYearRedBag = root.findViewById(R.id.YearRedBag);
        mYearRedBagWeight = root.findViewById(R.id.YearRedBagWeight);
        mYearYellowBag = root.findViewById(R.id.YearYellowBag);
        mYearYellowBagWeight = root.findViewById(R.id.YearYellowBagWeight);
        mYearBlueBag = root.findViewById(R.id.YearBlueBag);
        mYearBlueBagWeight = root.findViewById(R.id.YearBlueBagWeight);
        mYearyWhiteBag = root.findViewById(R.id.YearyWhiteBag);
        mYearWhiteBagWeight = root.findViewById(R.id.YearWhiteBagWeight);
        mTotalAcceptedAndVisited = root.findViewById(R.id.TotalAcceptedAndVisited);
        mTotalAccepted = root.findViewById(R.id.TotalAccepted);
        mYearTotalBags = root.findViewById(R.id.YearTotalBags);
        //Layouts
        llfirst = root.findViewById(R.id.llfirst);
        llsecond = root.findViewById(R.id.llsecond);
        llthird = root.findViewById(R.id.llthird);
        mllTotalaccept = root.findViewById(R.id.llTotalaccept);
        mlltotalsecondaccept = root.findViewById(R.id.lltotalsecondaccept);
        //Today's Text
        today_waste_received_tv = root.findViewById(R.id.today_waste_received_tv);

        // Kept in the field because SettingValues, which may run later from the network callback,
        // branches on it.
        userType = Utils.getprefs(getActivity(), TempStore.userType, "");
        TextView mHeading = root.findViewById(R.id.text_heading);
        LinearLayout back = root.findViewById(R.id.text_back);
        back.setVisibility(View.GONE);

        if (userType.equalsIgnoreCase("generator")) {
            today_waste_received_tv.setText(R.string.title_generator_todays_status);
            mHeading.setText(getActivity().getResources().getString(R.string.title_waste_generator));
        } else if (userType.equalsIgnoreCase("cbwtf")) {
            mHeading.setText(getActivity().getResources().getString(R.string.title_cbwtf));
            today_waste_received_tv.setText(R.string.title_cbwtf_waste_recieved_title);
        } else if (userType.equalsIgnoreCase("transporter")) {
            mHeading.setText(getActivity().getResources().getString(R.string.title_waste_handler));
            today_waste_received_tv.setText(R.string.title_transporter_load);
        }

        // For generators the submit button appears only when the stored isUlb value equals the
        // string true exactly. Other types only relabel the accept button and leave the submit
        // button's visibility as the layout sets it.
        if (userType.equalsIgnoreCase("generator")) {
            button_accept.setText(getString(R.string.title_Handover));
            if (Utils.getprefs(getActivity(), TempStore.isUlb, "").equals("true")) {
                button_submit.setVisibility(View.VISIBLE);
                button_submit.setText(getString(R.string.title_total_collect_COVID));
            } else {
                button_submit.setVisibility(View.GONE);
            }

        } else
            button_accept.setText(getString(R.string.title_total_Accept_COVID));

        // Reuse already loaded data; otherwise fetch it from the server
        try {
            // A null model, meaning nothing has been loaded on this instance yet, throws here and
            // lands in the catch, so it gets fetched. A model whose status is not true is fetched
            // again too.
            if (homePojoModel.getStatus() == true) {
                InitialLoad = false;
            } else {
                InitialLoad = true;
            }
        } catch (Exception e) {
            InitialLoad = true;
        }


        if (InitialLoad) {

            loadHome();
        } else {
            // A reused model can hold what SettingValues can't show, such as a null list; that
            // gets the same error as in loadHome.
            try {
                SettingValues();
            } catch (Exception e) {
                Toast.makeText(getActivity(), R.string.unknownError, Toast.LENGTH_SHORT).show();
            }
        }
        return root;
    }

    @Override
    public void onClick(View v) {
        // Both buttons open the same handOverWaste destination with the same two lists. Only the
        // action string differs: button_accept sends submit and button_submit sends accept.
        switch (v.getId()) {
            case R.id.button_accept:
                Bundle args = new Bundle();
                // The lists passed are whatever SettingValues or the offline branch of loadHome
                // last put in the fields, and may be empty if neither has run.
                args.putStringArrayList("arrayNameList", (ArrayList<String>) NameArray);
                args.putStringArrayList("arrayIdList", (ArrayList<String>) IdArray);
                args.putString("action", "submit");
                NavOptions navOptions = new NavOptions.Builder()
                        .setEnterAnim(R.anim.nav_default_enter_anim)
                        .setExitAnim(R.anim.nav_default_exit_anim)
                        .setPopEnterAnim(R.anim.nav_default_pop_enter_anim)
                        .setPopExitAnim(R.anim.nav_default_pop_exit_anim)
                        .build();
                // The controller is looked up from the clicked view, so the view must sit inside a
                // navigation host.
                NavController navController = Navigation.findNavController(v);
                navController.navigate(R.id.handOverWaste, args, navOptions);

                break;
            case R.id.button_submit:
                Bundle args1 = new Bundle();

                args1.putStringArrayList("arrayNameList", (ArrayList<String>) NameArray);
                args1.putStringArrayList("arrayIdList", (ArrayList<String>) IdArray);

                args1.putString("action", "accept");
                NavOptions navOptions1 = new NavOptions.Builder()
                        .setEnterAnim(R.anim.nav_default_enter_anim)
                        .setExitAnim(R.anim.nav_default_exit_anim)
                        .setPopEnterAnim(R.anim.nav_default_pop_enter_anim)
                        .setPopExitAnim(R.anim.nav_default_pop_exit_anim)
                        .build();
                NavController navController1 = Navigation.findNavController(v);
                navController1.navigate(R.id.handOverWaste, args1, navOptions1);
                break;
        }
    }

    /**
     * Asynchronous: it returns right after enqueuing, and the screen is filled later in
     * onResponse. The progress shown first is dismissed on every path: success, false status,
     * exceptions, request failure and the offline branch.
     */
    public void loadHome() {

        Utils.showprogress(getActivity(), getString(R.string.loading));

        try {
            boolean networkStatus = Utils.haveNetworkConnection(getActivity());
            if (networkStatus) {

                // Request body of platform, app version and the stored user id; of the three, only
                // userID depends on the user.
                final JsonObject params = new JsonObject();
                params.addProperty("platform", "Android");
                params.addProperty("version", Utils.get_App_version());
                params.addProperty("userID", Utils.getprefs(getActivity(), TempStore.userId, ""));
                Call<HomePojoModel> call = NetworkService.getApiService(getActivity()).home(params);
                call.enqueue(new Callback<HomePojoModel>() {
                    @Override
                    public void onResponse(@NonNull Call<HomePojoModel> call, Response<HomePojoModel> response) {
                        try {
                            // response.body() is null for a non-2xx HTTP response. The status
                            // check then throws, and the outer catch closes the progress and
                            // shows the generic error.
                            homePojoModel = response.body();
                            // A false status leaves the screen as it was and shows only the
                            // generic error toast.
                            if (homePojoModel.getStatus()) {
                                try {
                                    // SettingValues runs before the dismiss, so the progress stays
                                    // up until the views are filled.
                                    SettingValues();
                                    Utils.dismissprogress();
                                } catch (Exception e) {
                                    Toast.makeText(getActivity(), R.string.unknownError, Toast.LENGTH_SHORT).show();
                                    Utils.dismissprogress();
                                }
                            } else {
                                Toast.makeText(getActivity(), R.string.unknownError, Toast.LENGTH_SHORT).show();
                                Utils.dismissprogress();
                            }

                        } catch (Exception e) {
                            Utils.dismissprogress();
                            if (getActivity() != null)
                                Toast.makeText(getActivity(), R.string.unknownError, Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(@NonNull Call<HomePojoModel> call, Throwable error) {
                        Utils.dismissprogress();
                        // Home was left before the answer came: there is nothing to show it on.
                        if (getActivity() == null) return;
                        // A timeout gets its own message, and every other failure gets the generic
                        // one.
                        if (error instanceof SocketTimeoutException) {
                            Toast.makeText(getActivity(), R.string.error_transfer_timeout, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), R.string.unknownError, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                // Offline there is no request and no screen fill. Only the lists saved by the last
                // dropdown-building call are restored, so the buttons still pass the last known
                // entries.
                NameArray = Utils.getprefsarr(TempStore.nameArr);
                IdArray = Utils.getprefsarr(TempStore.idArr);
                Utils.dismissprogress();
            }
        } catch (Exception e) {
            Utils.dismissprogress();
            Toast.makeText(getActivity(), R.string.unknownError, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the screen for the current user type. Generators get vehicles in the dropdown lists,
     * transporters get generator entries, and CBWTF users get vehicles. The dropdown methods are
     * not wrapped in a try, so their exceptions reach the caller. Both callers, loadHome and
     * onCreateView, show an error toast.
     */
    public void SettingValues() {
        Log.e("MSgUSertype", userType.toString());
        if (userType.equalsIgnoreCase("generator")) {
            //Home Screen Generator

            Log.e("Generator", "Yes*****************");
            // Both totals are written before the lists are built. If list building throws, the
            // exception leaves this method, so the layout switches and generator() never run,
            // although the total texts have already changed.
            CalculatetotalWasteSum();
            CalculateTripWasteSum();
            AddingVehicleDropDownValues();
            // Exactly one of llfirst, llsecond and llthird is made visible per type, and only
            // generators show the second table and its heading.
            llfirst.setVisibility(View.VISIBLE);
            llsecond.setVisibility(View.GONE);
            llthird.setVisibility(View.GONE);
            llSecondtable.setVisibility(View.VISIBLE);
            llSecondtableHeading.setVisibility(View.VISIBLE);
            generator();
        } else if (userType.equalsIgnoreCase("transporter")) {
            //Home Screen Transporter

            AddingHospitalDropDownValues();
            // The transporter branch builds the lists first, so a failure there also skips the
            // trip total.
            CalculateTripWasteSum();
            llsecond.setVisibility(View.VISIBLE);
            llfirst.setVisibility(View.GONE);
            llthird.setVisibility(View.GONE);
            llSecondtable.setVisibility(View.GONE);
            llSecondtableHeading.setVisibility(View.GONE);
            truck();
        } else if (userType.equalsIgnoreCase("cbwtf")) {
            //Home Screen CBWTF

            CalculateTripWasteSum();
            // cbwtf computes the trip total before the vehicle lists, as the generator branch
            // does, but computes no overall total.
            AddingVehicleDropDownValues();
            llthird.setVisibility(View.VISIBLE);
            llfirst.setVisibility(View.GONE);
            llsecond.setVisibility(View.GONE);
            llSecondtable.setVisibility(View.GONE);
            llSecondtableHeading.setVisibility(View.GONE);
            Warehouse();
        }
    }

    /**
     * Fills the transporter view with vehicle entry 0, the trip count, today's trip counts and
     * weights, and the date. Each block has its own try, so a failing getter leaves only that
     * block's views unchanged. An empty vehicle list throws IndexOutOfBoundsException, which is
     * printed and skipped.
     */
    public void truck() {
        try {
            //BindText
            mVehichleNo.setText(homePojoModel.getData().getVehicleDetails().get(0).getName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //This function is mapping string to Text view
        mllTotalaccept.setVisibility(View.VISIBLE);
        try {
            // Label and number are joined by one space; if getTotal_trips gives 4, the text is the
            // visited title, a space and 4.
            mTotalAccepted.setText(getActivity().getResources().getString(R.string.title_total_facility_visited) + " " + homePojoModel.getData().getTotal_trips());
        } catch (Exception e) {
        }

        // The setters run in order, so a throw midway (for example a null yellow entry) leaves red
        // already set and the later views unchanged.
        try {
            //SettingValues
            mTodayRedBag.setText(String.valueOf(homePojoModel.getData().getWasteDetails().getTripWaste().getRed().getCount()));
            mTodayRedBagWeight.setText(String.valueOf(homePojoModel.getData().getWasteDetails().getTripWaste().getRed().getWeight()));
            mTodayYellowBag.setText(String.valueOf(homePojoModel.getData().getWasteDetails().getTripWaste().getYellow().getCount()));
            mTodayYellowBagWeight.setText(String.valueOf(homePojoModel.getData().getWasteDetails().getTripWaste().getYellow().getWeight()));
            mTodayBlueBag.setText(String.valueOf(homePojoModel.getData().getWasteDetails().getTripWaste().getBlue().getCount()));
            mTodayBlueBagWeight.setText(String.valueOf(homePojoModel.getData().getWasteDetails().getTripWaste().getBlue().getWeight()));
            mTodayWhiteBag.setText(String.valueOf(homePojoModel.getData().getWasteDetails().getTripWaste().getWhite().getCount()));
            mTodayWhiteBagWeight.setText(String.valueOf(homePojoModel.getData().getWasteDetails().getTripWaste().getWhite().getWeight()));
        } catch (Exception e) {
        }
        //SettingDate
        mTodaysstat.setText("( " + Utils.Getdate() + " )");
    }

    /**
     * Fills the generator view from generator entry 0, today's trip waste and the total waste by
     * colour. One try covers the dates and all the counts, so the first failing getter stops
     * everything after it, including the hiding of the two accepted rows.
     */
    public void generator() {
        //This funtion is mapping String to Text View
        try {
            mfacilityName.setText(homePojoModel.getData().getGeneratorDetails().get(0).getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Location is always cleared here and never filled from the response.
        mLocation.setText("");

        try {

            mTodaysstat.setText("( " + Utils.GetdateGenLoginHomeScreen() + " )");
            mDateOfWast.setText(Utils.Getdate());
            //SettingValues
            mTodayRedBag.setText(String.valueOf(homePojoModel.getData().getWasteDetails().getTripWaste().getRed().getCount()));
            mTodayRedBagWeight.setText(String.valueOf(homePojoModel.getData().getWasteDetails().getTripWaste().getRed().getWeight()));
            mTodayYellowBag.setText(String.valueOf(homePojoModel.getData().getWasteDetails().getTripWaste().getYellow().getCount()));
            mTodayYellowBagWeight.setText(String.valueOf(homePojoModel.getData().getWasteDetails().getTripWaste().getYellow().getWeight()));
            mTodayBlueBag.setText(String.valueOf(homePojoModel.getData().getWasteDetails().getTripWaste().getBlue().getCount()));
            mTodayBlueBagWeight.setText(String.valueOf(homePojoModel.getData().getWasteDetails().getTripWaste().getBlue().getWeight()));
            mTodayWhiteBag.setText(String.valueOf(homePojoModel.getData().getWasteDetails().getTripWaste().getWhite().getCount()));
            mTodayWhiteBagWeight.setText(String.valueOf(homePojoModel.getData().getWasteDetails().getTripWaste().getWhite().getWeight()));
            //Total waste
            mYearRedBag.setText(String.valueOf(homePojoModel.getData().getWasteDetails().getTotalWaste().getRed().getCount()));
            mYearRedBagWeight.setText(String.valueOf(homePojoModel.getData().getWasteDetails().getTotalWaste().getRed().getWeight()));
            mYearYellowBag.setText(String.valueOf(homePojoModel.getData().getWasteDetails().getTotalWaste().getYellow().getCount()));
            mYearYellowBagWeight.setText(String.valueOf(homePojoModel.getData().getWasteDetails().getTotalWaste().getYellow().getWeight()));
            mYearBlueBag.setText(String.valueOf(homePojoModel.getData().getWasteDetails().getTotalWaste().getBlue().getCount()));
            mYearBlueBagWeight.setText(String.valueOf(homePojoModel.getData().getWasteDetails().getTotalWaste().getBlue().getWeight()));
            mYearyWhiteBag.setText(String.valueOf(homePojoModel.getData().getWasteDetails().getTotalWaste().getWhite().getCount()));
            mYearWhiteBagWeight.setText(String.valueOf(homePojoModel.getData().getWasteDetails().getTotalWaste().getWhite().getWeight()));
            mllTotalaccept.setVisibility(View.GONE);
            mlltotalsecondaccept.setVisibility(View.GONE);

        } catch (Exception e) {
        }

    }

    /**
     * Fills the cbwtf view. The name comes from generator entry 0 and shares one try with the
     * counts, so an empty or missing generator list leaves all of today's counts and the date
     * unchanged.
     */
    public void Warehouse() {
        //This function is mapping string to Text view
        mllTotalaccept.setVisibility(View.VISIBLE);
        mllTotalaccept.setVisibility(View.VISIBLE);
        try {
            mTotalAccepted.setText(getActivity().getResources().getString(R.string.title_total_truck_accepted) + " " + homePojoModel.getData().getTotal_trips());
        } catch (Exception e) {
        }
        try {
            //SettingValues
            mCBWTF_Name.setText(homePojoModel.getData().getGeneratorDetails().get(0).getName());
            mTodayRedBag.setText(String.valueOf(homePojoModel.getData().getWasteDetails().getTripWaste().getRed().getCount()));
            mTodayRedBagWeight.setText(String.valueOf(homePojoModel.getData().getWasteDetails().getTripWaste().getRed().getWeight()));
            mTodayYellowBag.setText(String.valueOf(homePojoModel.getData().getWasteDetails().getTripWaste().getYellow().getCount()));
            mTodayYellowBagWeight.setText(String.valueOf(homePojoModel.getData().getWasteDetails().getTripWaste().getYellow().getWeight()));
            mTodayBlueBag.setText(String.valueOf(homePojoModel.getData().getWasteDetails().getTripWaste().getBlue().getCount()));
            mTodayBlueBagWeight.setText(String.valueOf(homePojoModel.getData().getWasteDetails().getTripWaste().getBlue().getWeight()));
            mTodayWhiteBag.setText(String.valueOf(homePojoModel.getData().getWasteDetails().getTripWaste().getWhite().getCount()));
            mTodayWhiteBagWeight.setText(String.valueOf(homePojoModel.getData().getWasteDetails().getTripWaste().getWhite().getWeight()));
            mTodaysstat.setText("( " + Utils.Getdate() + " )");
        } catch (Exception e) {
        }
    }


    /**
     * Replaces both lists with the vehicle entries, clearing first so repeated calls do not
     * append, then saves them. There is no try here, so a null data or vehicle list throws up to
     * SettingValues. For example, vehicles A with id 7 and B with id 9 give NameArray [A, B] and
     * IdArray [7, 9].
     */
    public void AddingVehicleDropDownValues() {
        NameArray.clear();
        IdArray.clear();
        for (int i = 0; i < homePojoModel.getData().getVehicleDetails().size(); i++) {
            NameArray.add(homePojoModel.getData().getVehicleDetails().get(i).getName());
            IdArray.add(homePojoModel.getData().getVehicleDetails().get(i).getId());
        }
        // These are the same keys that the offline branch of loadHome reads, and the
        // generator-entry variant writes them too, so whichever ran last wins.
        Utils.editprefsarr(getActivity(), NameArray, TempStore.nameArr);
        Utils.editprefsarr(getActivity(), IdArray, TempStore.idArr);
    }

    /**
     * Same as AddingVehicleDropDownValues, but built from the generator entries.
     */
    public void AddingHospitalDropDownValues() {
        NameArray.clear();
        IdArray.clear();
        for (int i = 0; i < homePojoModel.getData().getGeneratorDetails().size(); i++) {
            NameArray.add(homePojoModel.getData().getGeneratorDetails().get(i).getName());
            IdArray.add(homePojoModel.getData().getGeneratorDetails().get(i).getId());
        }
        Utils.editprefsarr(getActivity(), NameArray, TempStore.nameArr);
        Utils.editprefsarr(getActivity(), IdArray, TempStore.idArr);
    }


    /**
     * Sums today's trip counts and weights over the four colours and writes the total line. For
     * example, counts blue 2, yellow 3, white 0 and red 1 with weights 1.5, 0, 2.0 and 0.5 give 6
     * bags and 4.0, shown as the total title, 6, the bags title, then ",4.0kg".
     */
    public void CalculateTripWasteSum() {
        try {
            TripTotalBag = homePojoModel.getData().getWasteDetails().getTripWaste().getBlue().getCount()
                    + homePojoModel.getData().getWasteDetails().getTripWaste().getYellow().getCount()
                    + homePojoModel.getData().getWasteDetails().getTripWaste().getWhite().getCount()
                    + homePojoModel.getData().getWasteDetails().getTripWaste().getRed().getCount();

            TripTotalWeight = homePojoModel.getData().getWasteDetails().getTripWaste().getBlue().getWeight()
                    + homePojoModel.getData().getWasteDetails().getTripWaste().getWhite().getWeight()
                    + homePojoModel.getData().getWasteDetails().getTripWaste().getYellow().getWeight()
                    + homePojoModel.getData().getWasteDetails().getTripWaste().getRed().getWeight();
        } catch (Exception e) {
        }

        try {
            // This branch only logs, and its setText matches the one below, so zero totals are
            // still displayed as 0 and 0.0kg.
            if (TripTotalBag != 0 && TripTotalWeight != 0) {
                Log.e("Msg", "Msg is Not Nulllllllllll");
                Log.e("BagCount", String.valueOf(TripTotalBag));
                Log.e("BagWeight", String.valueOf(TripTotalWeight));
                mTodayTotalBags.setText(getActivity().getResources().getString(R.string.title_total) + " " + String.valueOf(TripTotalBag)
                        + " " + getActivity().getResources().getString(R.string.title_Bags) + "," + String.valueOf(TripTotalWeight) + "kg");
            } else {
                Log.e("BagCount", String.valueOf(TripTotalBag));
                Log.e("BagWeight", String.valueOf(TripTotalWeight));
                Log.e("Msg", "Msg is Nulllllllllll");
            }
        } catch (Exception e) {
        }

        // Outside any try: with no attached activity, getActivity() returns null and the exception
        // reaches SettingValues and then its caller.
        mTodayTotalBags.setText(getActivity().getResources().getString(R.string.title_total) + " " + String.valueOf(TripTotalBag)
                + " " + getActivity().getResources().getString(R.string.title_Bags) + "," + String.valueOf(TripTotalWeight) + "kg");
    }

    /**
     * Does the same summing for total waste into mYearTotalBags, but sets the text inside the try,
     * so any failure leaves the previous text. Weights are doubles: 10.25, 4.5, 0 and 1.0 show as
     * 15.75kg.
     */
    public void CalculatetotalWasteSum() {
        try {
            totalWasteBag = homePojoModel.getData().getWasteDetails().getTotalWaste().getBlue().getCount()
                    + homePojoModel.getData().getWasteDetails().getTotalWaste().getRed().getCount()
                    + homePojoModel.getData().getWasteDetails().getTotalWaste().getWhite().getCount()
                    + homePojoModel.getData().getWasteDetails().getTotalWaste().getYellow().getCount();
            totalWasteWeight = homePojoModel.getData().getWasteDetails().getTotalWaste().getBlue().getWeight()
                    + homePojoModel.getData().getWasteDetails().getTotalWaste().getYellow().getWeight()
                    + homePojoModel.getData().getWasteDetails().getTotalWaste().getWhite().getWeight()
                    + homePojoModel.getData().getWasteDetails().getTotalWaste().getRed().getWeight();
            mYearTotalBags.setText(getActivity().getResources().getString(R.string.title_total) + " " + String.valueOf(totalWasteBag)
                    + " " + getActivity().getResources().getString(R.string.title_Bags) + "," + String.valueOf(totalWasteWeight) + "kg");
        } catch (Exception e) {
        }
    }

}
