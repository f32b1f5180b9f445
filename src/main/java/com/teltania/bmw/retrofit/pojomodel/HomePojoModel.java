/*
 * Plain data holders that Gson fills from the home reply, matching each JSON key to the field of
 * the same name, so a renamed field is simply left null. All fields are boxed types, so a key
 * missing from the reply reads as null rather than as zero or false. Waste and Colour are reused:
 * HistoryModel.Record extends Waste and AcceptWastePojoModel.Data holds one, so a change to them
 * changes those replies too.
 */
package com.teltania.bmw.retrofit.pojomodel;

import java.util.List;

/**
 * The home reply: the dropdown entries (vehicles, generators), today's and this year's waste, and
 * the number of today's trips. Waste and Colour are shared with the other waste replies.
 */
public class HomePojoModel {
    private Boolean status;
    private Data data;

    public Boolean getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Detail> generatorDetails;
        private List<Detail> vehicleDetails;
        private WasteDetails wasteDetails;
        /**
         * The underscore in total_trips matches the reply's key; renaming the field would stop
         * Gson from filling it.
         */
        private Integer total_trips;

        public List<Detail> getGeneratorDetails() {
            return generatorDetails;
        }

        public List<Detail> getVehicleDetails() {
            return vehicleDetails;
        }

        public WasteDetails getWasteDetails() {
            return wasteDetails;
        }

        public Integer getTotal_trips() {
            return total_trips;
        }
    }

    /**
     * One dropdown entry, pairing the id sent back to the server with the name shown to the user.
     */
    public static class Detail {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class WasteDetails {
        private Waste tripWaste;
        private Waste totalWaste;

        public Waste getTripWaste() {
            return tripWaste;
        }

        public Waste getTotalWaste() {
            return totalWaste;
        }
    }

    /**
     * Each of the four colours may be null if the reply leaves it out, so readers must check
     * before calling getCount or getWeight.
     */
    public static class Waste {
        private Colour red;
        private Colour yellow;
        private Colour blue;
        private Colour white;

        public Colour getRed() {
            return red;
        }

        public Colour getYellow() {
            return yellow;
        }

        public Colour getBlue() {
            return blue;
        }

        public Colour getWhite() {
            return white;
        }
    }

    /**
     * One colour's bags: their count and weight (kg).
     */
    public static class Colour {
        /**
         * Integer rather than int, so an absent count stays null instead of defaulting to 0.
         */
        private Integer count;
        private Double weight;

        public Integer getCount() {
            return count;
        }

        public Double getWeight() {
            return weight;
        }
    }
}
