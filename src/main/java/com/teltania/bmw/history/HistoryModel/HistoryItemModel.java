/*
 * Holds one history row as plain strings, numbers included, with a getter and setter per field; it
 * does no parsing or checking. HistoryLocalAdapter reads it both when binding a row and again when
 * the row is tapped. So a setter call on a listed item reaches the details screen on the next tap,
 * while the row's own text changes only when it is rebound.
 */
package com.teltania.bmw.history.HistoryModel;

public class HistoryItemModel {

    /**
     * Counts and weights stay as text; HistoryDetailsFragment parses them and treats blank or
     * non-numeric values as zero.
     */
    String name, date, totalBags, totalCount;
    String redCount, redWeight;
    String yellowCount, yellowWeight;
    String blueCount, blueWeight;
    String whiteCount, whiteWeight;
    String tripCount, isDumped;

    /**
     * All fourteen parameters are Strings, so arguments passed in the wrong order, such as
     * totalBags and totalCount swapped, compile and then show in the wrong views.
     */
    public HistoryItemModel(String name, String date, String totalBags, String totalCount,
                            String redCount, String redWeight,
                            String yellowCount, String yellowWeight,
                            String blueCount, String blueWeight,
                            String whiteCount, String whiteWeight,
                            String tripCount, String isDumped) {
        this.name = name;
        this.date = date;
        this.totalBags = totalBags;
        this.totalCount = totalCount;

        this.redCount = redCount;
        this.redWeight = redWeight;

        this.yellowCount = yellowCount;
        this.yellowWeight = yellowWeight;

        this.blueCount = blueCount;
        this.blueWeight = blueWeight;

        this.whiteCount = whiteCount;
        this.whiteWeight = whiteWeight;

        this.tripCount = tripCount;
        this.isDumped = isDumped;
    }

    /**
     * Must be non-null when the adapter's userType isn't "generator"; a name under two characters
     * only blanks the initials badge.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Must be non-null for any item the adapter binds, since it calls toString() on the result.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTotalBags() {
        return totalBags;
    }

    public void setTotalBags(String totalBags) {
        this.totalBags = totalBags;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getRedCount() {
        return redCount;
    }

    public void setRedCount(String redCount) {
        this.redCount = redCount;
    }

    public String getRedWeight() {
        return redWeight;
    }

    public void setRedWeight(String redWeight) {
        this.redWeight = redWeight;
    }

    public String getYellowCount() {
        return yellowCount;
    }

    public void setYellowCount(String yellowCount) {
        this.yellowCount = yellowCount;
    }

    public String getYellowWeight() {
        return yellowWeight;
    }

    public void setYellowWeight(String yellowWeight) {
        this.yellowWeight = yellowWeight;
    }

    public String getBlueCount() {
        return blueCount;
    }

    public void setBlueCount(String blueCount) {
        this.blueCount = blueCount;
    }

    public String getBlueWeight() {
        return blueWeight;
    }

    public void setBlueWeight(String blueWeight) {
        this.blueWeight = blueWeight;
    }

    public String getWhiteCount() {
        return whiteCount;
    }

    public void setWhiteCount(String whiteCount) {
        this.whiteCount = whiteCount;
    }

    public String getWhiteWeight() {
        return whiteWeight;
    }

    public void setWhiteWeight(String whiteWeight) {
        this.whiteWeight = whiteWeight;
    }

    public String getTripCount() {
        return tripCount;
    }

    public void setTripCount(String tripCount) {
        this.tripCount = tripCount;
    }

    public String getIsDumped() {
        return isDumped;
    }

    public void setIsDumped(String isDumped) {
        this.isDumped = isDumped;
    }

}
