package com.teltania.bmw.history.HistoryModel;

import com.teltania.bmw.retrofit.pojomodel.HomePojoModel;

import java.util.List;

/**
 * The history reply: the user's records, each with the other party, the date, the totals, each
 * colour, the trip number within its day and whether it has reached a CBWTF.
 */
public class HistoryModel {
    private Boolean status;
    private List<Record> data;

    public Boolean getStatus() {
        return status;
    }

    public List<Record> getData() {
        return data;
    }

    public static class Record extends HomePojoModel.Waste {
        private String userName;
        private String date;
        private Double total_weight;
        private Integer totalBags;
        private String trip;
        private Boolean isdumped;

        public String getUserName() {
            return userName;
        }

        public String getDate() {
            return date;
        }

        public Double getTotal_weight() {
            return total_weight;
        }

        public Integer getTotalBags() {
            return totalBags;
        }

        public String getTrip() {
            return trip;
        }

        public Boolean getIsdumped() {
            return isdumped;
        }
    }
}
