/*
 * Binds each HistoryItemModel in the list it is given to an items_history row and opens the
 * history details destination when a row is tapped. The user type string fixed at construction
 * chooses which views a row shows, so every row in one adapter takes the same branch.
 * HistoryViewHolder looks up the row's views once. onBindViewHolder reads the entry at the bound
 * position for the texts, the dumped icons and the two-letter avatar, then builds a Bundle of that
 * entry's values for the click.
 */
package com.teltania.bmw.history;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.teltania.bmw.R;
import com.teltania.bmw.history.HistoryModel.HistoryItemModel;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {
    Activity activity;
    /**
     * Compared with equals on every bind, so it must not be null. Only "generator" and
     * "transporter" are tested; any other value, including the empty default the fragment passes
     * when no preference is stored, is shown like "transporter".
     */
    String userType;
    /**
     * The list passed in. The fragment fills and clears that same list in place, so it must not be
     * reassigned elsewhere.
     */
    public ArrayList<HistoryItemModel> historyItems;

    /**
     * Stores the caller's list itself, not a copy, so rows reflect whatever the owner puts in it
     * once it calls a notify method.
     */
    public HistoryAdapter(Activity activity, ArrayList<HistoryItemModel> historyItems, String userType) {
        this.activity = activity;
        this.historyItems = historyItems;
        this.userType = userType;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_history, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, final int position) {

        // The generator layout has no name and no trip data, so the name, the trip label, the trip
        // count and the grey bar are hidden.
        if (userType.equals("generator")) {
            holder.name_tv.setVisibility(View.GONE);
            holder.date_tv.setText(historyItems.get(position).getDate().toString());
            holder.tv_count.setText(historyItems.get(position).getTotalCount());
            holder.tv_weight.setText(historyItems.get(position).getTotalBags());
            holder.tv_trip_no_label.setVisibility(View.GONE);
            holder.tv_trip_count.setVisibility(View.GONE);
            holder.ll_grey_bar.setVisibility(View.GONE);
        } else if (userType.equals("transporter")) {
            holder.name_tv.setText(historyItems.get(position).getName().toString());
            holder.date_tv.setText(historyItems.get(position).getDate().toString());
            holder.tv_count.setText(historyItems.get(position).getTotalCount());
            holder.tv_weight.setText(historyItems.get(position).getTotalBags());
            holder.tv_trip_no_label.setVisibility(View.VISIBLE);
            holder.tv_trip_count.setVisibility(View.VISIBLE);
            holder.ll_grey_bar.setVisibility(View.VISIBLE);
            holder.tv_trip_count.setText(historyItems.get(position).getTripCount());
        } else {
            holder.name_tv.setText(historyItems.get(position).getName().toString());
            holder.date_tv.setText(historyItems.get(position).getDate().toString());
            holder.tv_count.setText(historyItems.get(position).getTotalCount());
            holder.tv_weight.setText(historyItems.get(position).getTotalBags());
            holder.tv_trip_no_label.setVisibility(View.VISIBLE);
            holder.tv_trip_count.setVisibility(View.VISIBLE);
            holder.ll_grey_bar.setVisibility(View.VISIBLE);
            holder.tv_trip_count.setText(historyItems.get(position).getTripCount());
        }


        // Local rows carry an empty string here. Any value other than "true" or "false" hides
        // both icons.
        String isDumped = historyItems.get(position).getIsDumped().toString();

        if (isDumped.equals("true")) {
            holder.img_tick.setVisibility(View.VISIBLE);
            holder.img_cross.setVisibility(View.GONE);

        } else if (isDumped.equals("false")) {
            holder.img_tick.setVisibility(View.GONE);
            holder.img_cross.setVisibility(View.VISIBLE);
        } else {
            holder.img_tick.setVisibility(View.GONE);
            holder.img_cross.setVisibility(View.GONE);
        }

        // Initials shown in the avatar; names shorter than two characters are skipped
        try {
            // A null name also throws into the catch. Either way the avatar is cleared, not left
            // with the text from the row this holder last showed.
            String s = historyItems.get(position).getName().toString().substring(0, 2);
            // Takes the first two characters as written, with no change of case, e.g. "Ravi" gives
            // "Ra".
            holder.textViewPlacementTechName.setText(s);
        } catch (Exception ex) {
            holder.textViewPlacementTechName.setText("");
        }



        // A new listener is set on each bind and replaces the previous one. It reads the list
        // again at click time, using the position captured at bind time.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The default navigation animations are used for entering and leaving the details
                // screen and for popping back from it.
                NavOptions navOptions = new NavOptions.Builder()
                        .setEnterAnim(R.anim.nav_default_enter_anim)
                        .setExitAnim(R.anim.nav_default_exit_anim)
                        .setPopEnterAnim(R.anim.nav_default_pop_enter_anim)
                        .setPopExitAnim(R.anim.nav_default_pop_exit_anim)
                        .build();

                String name = historyItems.get(position).getName();
                String date = historyItems.get(position).getDate();
                // Generators have no trip data, so an empty trip count is sent instead of reading
                // the entry.
                String tripcount = "";
                if (userType.equals("generator")) {
                    tripcount = "";
                } else {
                    tripcount = historyItems.get(position).getTripCount();
                }
                String redCount = historyItems.get(position).getRedCount();
                String redWeight = historyItems.get(position).getRedWeight();
                String yellowCount = historyItems.get(position).getYellowCount();
                String yellowWeight = historyItems.get(position).getYellowWeight();
                String blueCount = historyItems.get(position).getBlueCount();
                String blueWeight = historyItems.get(position).getBlueWeight();
                String whiteCount = historyItems.get(position).getWhiteCount();
                String whiteWeight = historyItems.get(position).getWhiteWeight();
                // Each value goes into the Bundle as the same string the entry holds. The keys are
                // string literals, so the reading side must use these exact names.
                Bundle args = new Bundle();
                args.putString("name", name);
                args.putString("date", date);
                args.putString("redCount", redCount);
                args.putString("redWeight", redWeight);
                args.putString("yellowCount", yellowCount);
                args.putString("yellowWeight", yellowWeight);
                args.putString("blueCount", blueCount);
                args.putString("blueWeight", blueWeight);
                args.putString("whiteCount", whiteCount);
                args.putString("whiteWeight", whiteWeight);
                args.putString("tripCount", tripcount);

                // Looks up the NavController from the clicked view, so this row must be inside a
                // navigation host.
                Navigation.findNavController(view).navigate(R.id.historyDetailsFragment, args, navOptions);
            }
        });

    }

    /**
     * Counts the live shared list, so rows the fragment adds or clears show up after its next
     * notifyDataSetChanged.
     */
    @Override
    public int getItemCount() {
        // Logs the size at error level on every call.
        Log.e("HistoryItemsSize", String.valueOf(historyItems.size()));
        return historyItems.size();
    }

    /**
     * Holds the row's views so they are looked up once per inflated row, not on every bind.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView name_tv, date_tv, tv_count, tv_weight, textViewPlacementTechName, tv_trip_count, tv_trip_no_label;
        LinearLayout ll_item, ll_grey_bar;
        ImageView img_tick, img_cross;

        public HistoryViewHolder(View itemView) {
            super(itemView);

            // name_tv is bound to the view with id text_OrderDate.
            name_tv = itemView.findViewById(R.id.text_OrderDate);
            date_tv = itemView.findViewById(R.id.text_date_tv);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_weight = itemView.findViewById(R.id.tv_weight);
            textViewPlacementTechName = itemView.findViewById(R.id.textViewPlacementTechName);
            tv_trip_count = itemView.findViewById(R.id.tv_trip_count);
            tv_trip_no_label = itemView.findViewById(R.id.tv_trip_no_label);
            ll_grey_bar = itemView.findViewById(R.id.ll_grey_bar);
            img_tick = itemView.findViewById(R.id.img_tick);
            img_cross = itemView.findViewById(R.id.img_cross);
        }
    }
}
