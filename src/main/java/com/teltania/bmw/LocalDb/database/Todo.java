/*
 * Holds one CtsLocal_table row for Room: the constructor takes the uid, the JSON data and two
 * flags, and the row id is filled in afterwards through the setter when a row is read back.
 */
package com.teltania.bmw.LocalDb.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A row of CtsLocal_table: an entry kept on the device (uid and JSON data). Column names equal the
 * field names, as in TransferTable.
 */
@Entity(tableName = "CtsLocal_table")
public class Todo {

    /**
     * Stays 0 until set; the DAO binds 0 as NULL on insert, so SQLite picks a new id.
     */
    @PrimaryKey(autoGenerate = true)
    private int CtsLocal_un_id;

    private String CtsLocal_uid;

    private String CtsLocal_data;

    private boolean CtsLocal_completed;

    private boolean CtsLocal_Saved;

    public Todo(String CtsLocal_uid, String CtsLocal_data, boolean CtsLocal_completed, boolean CtsLocal_Saved) {
        this.CtsLocal_uid = CtsLocal_uid;
        this.CtsLocal_data = CtsLocal_data;
        this.CtsLocal_completed = CtsLocal_completed;
        this.CtsLocal_Saved = CtsLocal_Saved;
    }

    public int getCtsLocal_un_id() {
        return CtsLocal_un_id;
    }

    /**
     * Used after reading a row, since the constructor takes no id.
     */
    public void setCtsLocal_un_id(int ctsLocal_un_id) {
        CtsLocal_un_id = ctsLocal_un_id;
    }

    public String getCtsLocal_uid() {
        return CtsLocal_uid;
    }

    public String getCtsLocal_data() {
        return CtsLocal_data;
    }

    public boolean isCtsLocal_completed() {
        return CtsLocal_completed;
    }

    public boolean isCtsLocal_Saved() {
        return CtsLocal_Saved;
    }
}
