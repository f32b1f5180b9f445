package com.teltania.bmw.retrofit.pojomodel;

import java.util.List;

/**
 * The next_pickup reply: what waits to be taken, per colour, and the ids of those records.
 */
public class AcceptWastePojoModel {
    private Boolean status;
    private String message;
    private Data data;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private HomePojoModel.Waste tripWaste;
        private List<String> collection_list;

        public HomePojoModel.Waste getTripWaste() {
            return tripWaste;
        }

        public List<String> getCollection_list() {
            return collection_list;
        }
    }
}
