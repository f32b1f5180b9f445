package com.teltania.bmw.LocalDb.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An entry made offline: its id, its name (the generator or the picked entry) and the request JSON.
 * Column names equal the field names.
 */
@Entity(tableName = "PendingTable")
public class PendingTable {

    @PrimaryKey(autoGenerate = true)
    private int CtsLocal_un_id;

    private String CtsLocalData;

    private String CtsLocalID;

    public PendingTable(int id, String name, String data) {
        this.CtsLocal_un_id = id;
        this.CtsLocalID = name;
        this.CtsLocalData = data;
    }

    public int getId() {
        return CtsLocal_un_id;
    }

    public String getName() {
        return CtsLocalID;
    }

    public String getData() {
        return CtsLocalData;
    }
}
