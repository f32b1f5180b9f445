/*
 * Shows one history entry in full: it reads a name, a date, count and weight strings for red,
 * yellow, blue and white bags, and a trip number from its arguments, fills the matching views, and
 * sums the counts and weights into totals. Each lookup and parse sits in its own try block, so a
 * missing or non-numeric count or weight adds zero to the totals instead of stopping the screen.
 * An empty trip number hides the trip row. The back control navigates up through the activity's
 * nav_host_fragment controller.
 */
package com.teltania.bmw.history.HistoryDetailsPage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.teltania.bmw.R;

public class HistoryDetailsFragment extends Fragment {

    TextView dateTv, tvTotalBags, tvTotalWeight, tvTripNo;
    LinearLayout llvehicle, ll_trip, llhospital;
    View viewhospital, viewvehicle;

    /**
     * These "" defaults survive only when the argument bundle is absent; a key missing from a
     * present bundle sets the field to null instead, since Bundle.getString returns null for an
     * unknown key.
     */
    String name = "";
    String date = "";

    String redCount = "";
    String redWeight = "";

    String yellowCount = "";
    String yellowWeight = "";

    String blueCount = "";
    String blueWeight = "";

    String whiteCount = "";
    String whiteWeight = "";

    EditText redBagTV, redWeightTV, yellowBagTV, yellowWeightTV, blueBagTV, blueWeightTV, whiteBagTV, whiteWeightTV;
    /**
     * An empty string hides the trip row; HistoryLocalAdapter always passes "" here.
     */
    String tripCount = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_details, container, false);


        ll_trip = view.findViewById(R.id.ll_trip);


        redBagTV = view.findViewById(R.id.tvRedBags);
        redWeightTV = view.findViewById(R.id.tvRedWeight);
        yellowBagTV = view.findViewById(R.id.tvYellowBags);
        yellowWeightTV = view.findViewById(R.id.tvYellowWeights);
        blueBagTV = view.findViewById(R.id.tvBlueBags);
        blueWeightTV = view.findViewById(R.id.tvBlueWeight);
        whiteBagTV = view.findViewById(R.id.tvWhiteBags);
        whiteWeightTV = view.findViewById(R.id.tvWhiteWeight);

        dateTv = view.findViewById(R.id.dateTv);
        tvTotalBags = view.findViewById(R.id.tvTotalBags);
        tvTotalWeight = view.findViewById(R.id.tvTotalWeight);
        tvTripNo = view.findViewById(R.id.tvTripNo);

        // If getArguments() is null the first call throws, every field keeps its "" default, and
        // the catch lets rendering go on.
        try {
            name = getArguments().getString("name");
            date = getArguments().getString("date");

            redCount = getArguments().getString("redCount");
            redWeight = getArguments().getString("redWeight");

            yellowCount = getArguments().getString("yellowCount");
            yellowWeight = getArguments().getString("yellowWeight");

            blueCount = getArguments().getString("blueCount");
            blueWeight = getArguments().getString("blueWeight");

            whiteCount = getArguments().getString("whiteCount");
            whiteWeight = getArguments().getString("whiteWeight");

            tripCount = getArguments().getString("tripCount");
        } catch (Exception e) {
        }


        try {
            // Only an exact empty string hides the row; a null tripCount throws here, and the
            // catch leaves ll_trip visible with tvTripNo untouched.
            if (tripCount.equals("")) {
                ll_trip.setVisibility(View.GONE);
            } else {
                tvTripNo.setText(tripCount);
            }
        } catch (Exception e) {
        }

        redBagTV.setText(redCount);
        redWeightTV.setText(redWeight);

        yellowBagTV.setText(yellowCount);
        yellowWeightTV.setText(yellowWeight);

        blueBagTV.setText(blueCount);
        blueWeightTV.setText(blueWeight);

        whiteBagTV.setText(whiteCount);
        whiteWeightTV.setText(whiteWeight);

        dateTv.setText(date);



        int rc = 0, yc = 0, bc = 0, wc = 0, totalBags=0;



        // Each colour is parsed on its own, so one bad value zeroes only that colour: red "3",
        // yellow "", blue "2", white "x" gives 3 + 0 + 2 + 0 = 5.
        try {
            rc = Integer.parseInt(redCount);
        } catch (Exception e) {
        }
        try {
            yc = Integer.parseInt(yellowCount);
        } catch (Exception e) {
        }
        try {
            bc = Integer.parseInt(blueCount);
        } catch (Exception e) {
        }
        try {
            wc = Integer.parseInt(whiteCount);
        } catch (Exception e) {
        }

        totalBags = rc+yc+bc+wc;
        try {
            tvTotalBags.setText(String.valueOf(totalBags));
        } catch (Exception e) {
        }


        double rw = 0, yw = 0, bw = 0, ww = 0; double totalKg=0;



        // Weights parse as doubles with the same zero fallback: red "1.5", yellow "2" and the
        // other two blank total 3.5, shown as "3.5", and all blank shows "0.0".
        try {
            rw = Double.parseDouble(redWeight);
        } catch (Exception e) {
        }
        try {
            yw = Double.parseDouble(yellowWeight);
        } catch (Exception e) {
        }
        try {
            bw = Double.parseDouble(blueWeight);
        } catch (Exception e) {
        }
        try {
            ww = Double.parseDouble(whiteWeight);
        } catch (Exception e) {
        }

        totalKg = rw+yw+bw+ww;
        try {
            tvTotalWeight.setText(String.valueOf(totalKg));
        } catch (Exception e) {
        }


        llvehicle = view.findViewById(R.id.llvehicle);
        llhospital = view.findViewById(R.id.llhospital);
        viewvehicle = view.findViewById(R.id.viewvehicle);
        viewhospital = view.findViewById(R.id.viewhospital);


        TextView mHeading = view.findViewById(R.id.text_heading);
        // The screen heading is the entry's name argument.
        mHeading.setText(name);

        LinearLayout mBack = view.findViewById(R.id.text_back);
        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // navigateUp leaves this screen through the controller of the activity's
                // nav_host_fragment.
                Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigateUp();
            }
        });

        return view;
    }
}
