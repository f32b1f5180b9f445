/*
 * Binds a list of HistoryItemModel rows into a RecyclerView and opens the details screen when a
 * row is tapped. Each bind hides the trip and grey-bar views, fills name, date, totals and a
 * two-letter initials badge, and hides the name when userType is "generator". The tap handler
 * copies the item's name, date and per-colour counts and weights into a Bundle under the keys
 * HistoryDetailsFragment reads. It passes an empty trip count so that screen hides its trip row,
 * and navigates to historyDetailsFragment with the default navigation animations.
 */
package com.teltania.bmw.history;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.teltania.bmw.R;
import com.teltania.bmw.history.HistoryModel.HistoryItemModel;

import java.util.ArrayList;

public class HistoryLocalAdapter extends RecyclerView.Adapter<HistoryLocalAdapter.HistoryViewHolder> {

    Activity activity;
    /**
     * The list passed in; binding, clicks and getItemCount all read it.
     */
    public ArrayList<HistoryItemModel> historyItems;

    /**
     * Compared with equals on every bind, so it must be non-null; "generator" hides the name line
     * and any other value shows it.
     */
    String userType;

    public HistoryLocalAdapter(Activity activity, ArrayList<HistoryItemModel> historyItems, String userType) {
        this.activity = activity;
        this.historyItems = historyItems;
        this.userType = userType;
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_history, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {

        // Set on each bind so every row, new or recycled, starts with the trip label, trip count
        // and grey bar hidden.
        holder.tv_trip_no_label.setVisibility(View.GONE);
        holder.tv_trip_count.setVisibility(View.GONE);

        holder.ll_grey_bar.setVisibility(View.GONE);

        if (userType.equals("generator")) {
            holder.name_tv.setVisibility(View.GONE);
            // getDate(), and getName() in the other branch, are dereferenced with toString()
            // outside any try, so a null there throws out of onBindViewHolder.
            holder.date_tv.setText(historyItems.get(position).getDate().toString());
            // tv_count gets totalCount and tv_weight gets totalBags, both as stored strings;
            // because the getters return String, setText treats them as text, not resource ids.
            holder.tv_count.setText(historyItems.get(position).getTotalCount());
            holder.tv_weight.setText(historyItems.get(position).getTotalBags());
        } else {
            holder.name_tv.setText(historyItems.get(position).getName().toString());
            holder.date_tv.setText(historyItems.get(position).getDate().toString());
            holder.tv_count.setText(historyItems.get(position).getTotalCount());
            holder.tv_weight.setText(historyItems.get(position).getTotalBags());
        }
        // substring(0, 2) throws for a null name or one under two characters. The catch then
        // clears the initials view, so a recycled holder keeps no earlier text. "Abc" gives "Ab".
        try {
            String initialNamePL = historyItems.get(position).getName().toString().substring(0, 2);
            holder.textViewPlacementTechName.setText(initialNamePL);
        } catch (Exception e) {
            holder.textViewPlacementTechName.setText("");
        }

        // position is fixed at bind time; the tap reads historyItems at that index when clicked.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavOptions navOptions = new NavOptions.Builder()
                        .setEnterAnim(R.anim.nav_default_enter_anim)
                        .setExitAnim(R.anim.nav_default_exit_anim)
                        .setPopEnterAnim(R.anim.nav_default_pop_enter_anim)
                        .setPopExitAnim(R.anim.nav_default_pop_exit_anim)
                        .build();

                String name = historyItems.get(position).getName();
                String date = historyItems.get(position).getDate();
                String redCount = historyItems.get(position).getRedCount();
                String redWeight = historyItems.get(position).getRedWeight();

                String yellowCount = historyItems.get(position).getYellowCount();
                String yellowWeight = historyItems.get(position).getYellowWeight();
                String blueCount = historyItems.get(position).getBlueCount();
                String blueWeight = historyItems.get(position).getBlueWeight();
                String whiteCount = historyItems.get(position).getWhiteCount();
                String whiteWeight = historyItems.get(position).getWhiteWeight();

                // Keys must match the getString keys in HistoryDetailsFragment exactly; a misspelt
                // key arrives there as null.
                Bundle bundle = new Bundle();
                bundle.putString("name", name);
                bundle.putString("date", date);
                bundle.putString("redCount", redCount);
                bundle.putString("redWeight", redWeight);

                bundle.putString("yellowCount", yellowCount);
                bundle.putString("yellowWeight", yellowWeight);
                bundle.putString("blueCount", blueCount);
                bundle.putString("blueWeight", blueWeight);
                bundle.putString("whiteCount", whiteCount);
                bundle.putString("whiteWeight", whiteWeight);
                // An empty trip count makes the details screen hide its trip row.
                bundle.putString("tripCount", "");

                Navigation.findNavController(view).navigate(R.id.historyDetailsFragment, bundle, navOptions);

            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the same list the binder and tap handler index, so positions stay within 0 to
        // size - 1 only while the list changes together with the matching notify call.
        return historyItems.size();
    }

    /**
     * Looks up each row view once so binds only set text and visibility; name_tv is the
     * text_OrderDate view.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView name_tv, date_tv, tv_trip_count, tv_trip_no_label;
        TextView tv_count, tv_weight, textViewPlacementTechName;
        LinearLayout ll_item; LinearLayout ll_grey_bar;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            name_tv = itemView.findViewById(R.id.text_OrderDate);
            date_tv = itemView.findViewById(R.id.text_date_tv);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_weight = itemView.findViewById(R.id.tv_weight);
            textViewPlacementTechName = itemView.findViewById(R.id.textViewPlacementTechName);
            tv_trip_count = itemView.findViewById(R.id.tv_trip_count);
            tv_trip_no_label = itemView.findViewById(R.id.tv_trip_no_label);
            ll_grey_bar = itemView.findViewById(R.id.ll_grey_bar);
        }
    }
}
