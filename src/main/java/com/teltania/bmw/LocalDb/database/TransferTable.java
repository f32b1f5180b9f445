package com.teltania.bmw.LocalDb.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "TransferTable")
public class TransferTable {

    /**
     * With autoGenerate, a key of 0 counts as unset, so inserting a new object creates a fresh row
     * id.
     */
    @PrimaryKey(autoGenerate = true)
    private int CtsLocal_un_id;

    /**
     * TrrNo has no unique index. The deletes by TrrNo remove every matching row, while the finds
     * return only one.
     */
    private String TrrNo;

    private String TrrData;

    private String ExcDate;

    private String PlacedDate;

    private boolean LocalTempCompleted;

    private boolean LocalSaved;

    private boolean ExecutionCompleted;



    /**
     * The parameter names match the field names, which lets Room use this constructor when reading
     * rows. The key is left at 0 until it is set.
     */
    public TransferTable(String TrrNo, String TrrData, String ExcDate, String PlacedDate,
                         boolean LocalTempCompleted, boolean LocalSaved,
                         boolean ExecutionCompleted) {
        this.TrrNo = TrrNo;
        this.TrrData = TrrData;
        this.ExcDate = ExcDate;
        this.PlacedDate = PlacedDate;
        this.LocalTempCompleted = LocalTempCompleted;
        this.LocalSaved = LocalSaved;
        this.ExecutionCompleted = ExecutionCompleted;
    }



    public String getTrrNo() {
        return TrrNo;
    }

    public void setTrrNo(String trrNo) {
        TrrNo = trrNo;
    }

    public String getTrrData() {
        return TrrData;
    }

    public void setTrrData(String trrData) {
        TrrData = trrData;
    }



    public boolean isLocalTempCompleted() {
        return LocalTempCompleted;
    }

    public void setLocalTempCompleted(boolean localTempCompleted) {
        LocalTempCompleted = localTempCompleted;
    }

    public boolean isLocalSaved() {
        return LocalSaved;
    }

    public void setLocalSaved(boolean localSaved) {
        LocalSaved = localSaved;
    }

    public boolean isExecutionCompleted() {
        return ExecutionCompleted;
    }

    public void setExecutionCompleted(boolean executionCompleted) {
        ExecutionCompleted = executionCompleted;
    }



    public int getCtsLocal_un_id() {
        return CtsLocal_un_id;
    }

    /**
     * After construction, Room sets the stored key here, and updateTransfer matches rows on this
     * value.
     */
    public void setCtsLocal_un_id(int ctsLocal_un_id) {
        CtsLocal_un_id = ctsLocal_un_id;
    }


    public String getExcDate() {
        return ExcDate;
    }

    public void setExcDate(String excDate) {
        ExcDate = excDate;
    }

    public String getPlacedDate() {
        return PlacedDate;
    }

    public void setPlacedDate(String placedDate) {
        PlacedDate = placedDate;
    }
}
