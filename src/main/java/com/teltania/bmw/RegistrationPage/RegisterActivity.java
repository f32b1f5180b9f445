/*
 * Runs the sign-up form for a new waste generator and sends it to the server. On creation it fills
 * the bed dropdown from fixed entries and starts three asynchronous calls that fill the
 * generator-type, state and, later, district and CBWTF dropdowns. Picking a state starts the
 * district and CBWTF lookups for that state name. The register button reads each spinner by
 * position (position 0 is always the "Select def" placeholder) and the text fields, validates
 * them, posts one JSON object, and on success opens the OTP screen with the returned gen_id and
 * the sent fields. Parallel name and ID lists share indexes with their spinners, so a list must be
 * filled before sendData reads it by position.
 */
package com.teltania.bmw.RegistrationPage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.teltania.bmw.R;
import com.teltania.bmw.RegistrationPage.OTPScreen.OtpScreenActivity;
import com.teltania.bmw.common.CustomSpinnerAdapter;
import com.teltania.bmw.common.Utils;
import com.teltania.bmw.retrofit.NetworkService;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code checked in onActivityResult; a result is handled only when it carries this code
     * and RESULT_OK.
     */
    private static final int gallery = 12;
    EditText etFacility,etAddress,etZipcode,etReferenceName,etEmailId,etMobileNumber,et_bedcount;
    Button registerButton;
    Spinner mspinnerHospital,mspinner_state,mspinner_city,mspinner_bedded,spinnerCbwtf;
    LinearLayout btnFacility,btnTransporter,ll_facility_tab_data,ll_transporter_tab_data,ll_bedded_count,ll_bedded_line;
    ImageView iconfacility,iconTransporter,tickFacility,tickTransporter;
    TextView textFacility,textTransporter,attach_document;
    String HospitalName = "";
    String HospitalId = "";
    String stateName = "";
    String stateID = "";
    String cityName = "";
    String cityID = "";
    String  beddedName = "";
    String  beddedID = "";
    List<String> HospitalNameArray = new ArrayList<String>();
    List<String> HospitalIdArray = new ArrayList<String>();
    List<String> StateNameArray = new ArrayList<String>();
    List<String> StateIDArray = new ArrayList<String>();
    List<String> CityNameArray = new ArrayList<String>();
    List<String> CityIDArray = new ArrayList<String>();
    List<String> BeddedNameArray = new ArrayList<String>();
    List<String> BeddedIDArray = new ArrayList<String>();
    /**
     * Parallel to CbwtfIdArray: index i in both lists describes the same entry, and index 0 is the
     * placeholder pair "Select def"/"-1", so an index equals spinnerCbwtf's selected position.
     */
    List<String> CbwtfNameArray = new ArrayList<String>();
    List<String> CbwtfIdArray = new ArrayList<String>();
    /**
     * Parallel to GeneratorName in the same way, index 0 being "-1". sendData reads only the name
     * list, so these values are filled but not sent.
     */
    List<String> GeneratorValue= new ArrayList<>();
    List<String> GeneratorName= new ArrayList<>();
    /**
     * These two lists hold display names only, with no IDs; sendData sends the selected text
     * itself as the state and city.
     */
    ArrayList<String> statesArrList = new ArrayList<>();
    ArrayList<String> districtArrList = new ArrayList<>();
    String attachment_url = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        etFacility = findViewById(R.id.et_facility);
        etAddress = findViewById(R.id.et_address);
        etZipcode = findViewById(R.id.et_zipcode);
        et_bedcount = findViewById(R.id.et_bedcount);
        etReferenceName = findViewById(R.id.et_referencename);
        etEmailId = findViewById(R.id.et_email_id);
        etMobileNumber = findViewById(R.id.et_mobile_number);
        registerButton = findViewById(R.id.btn_register);
        registerButton.setOnClickListener(this);
        ll_bedded_count = findViewById(R.id.ll_bedded_count);
        ll_bedded_line = findViewById(R.id.ll_bedded_line);

        mspinnerHospital = findViewById(R.id.spinnerHospital);
        mspinner_state = findViewById(R.id.spinner_state);
        mspinner_city = findViewById(R.id.spinner_city);
        mspinner_bedded = findViewById(R.id.spinner_bedded);
        spinnerCbwtf = findViewById(R.id.spinnerCbwtf);
        btnFacility = findViewById(R.id.button_facility);
        btnTransporter = findViewById(R.id.button_transporter);
        ll_facility_tab_data = findViewById(R.id.ll_facility_tab);
        ll_transporter_tab_data = findViewById(R.id.ll_transporter_tab);
        iconfacility = findViewById(R.id.icon_facility);
        textFacility = findViewById(R.id.text_facility);
        tickFacility = findViewById(R.id.tick_facility);
        iconTransporter = findViewById(R.id.icon_transporter);
        textTransporter = findViewById(R.id.text_transporter);
        tickTransporter = findViewById(R.id.tick_transporter);
        btnFacility.setOnClickListener(this);
        btnTransporter.setOnClickListener(this);
        TextView mHeading = findViewById(R.id.text_heading);
        LinearLayout mBack = findViewById(R.id.text_back);
        // The three fetches below run asynchronously, so their dropdowns stay on their earlier
        // adapters until each response arrives, while AddBed fills its spinner at once.
        AddHospitalName();

        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(this);
        mHeading.setText("New Waste Generator");
        getRegistrationData();
        AddBed();
        getStateData();
        // Position 0 is the placeholder, so choosing it triggers no lookup, and the district and
        // CBWTF dropdowns keep whatever the previous state loaded.
        mspinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("CLICKED:","Successful Click");
                if(position > 0){
                    String itemselected = mspinner_state.getSelectedItem().toString();
                    Log.e("Selected item is", itemselected.toString());
                    getDistrictData(itemselected);
                    getCbwtfData(itemselected);
                }

            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing, just another required interface callback
            }
        });
        // Shows the bed-count row only for the exact label "Bedded" from AddBed. Position 0
        // changes nothing, so the row keeps its last visibility.
        mspinner_bedded.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
               if(position > 0){
                   if(mspinner_bedded.getSelectedItem().toString().equals("Bedded")){
                       ll_bedded_count.setVisibility(View.VISIBLE);
                       ll_bedded_line.setVisibility(View.VISIBLE);
                   }
                   else{
                       ll_bedded_count.setVisibility(View.GONE);
                       ll_bedded_line.setVisibility(View.GONE);
                   }
               }

            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing, just another required interface callback
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Only the back view and the register button have cases. Any other view that uses this
        // listener falls through without effect.
        switch (view.getId()){

            case R.id.text_back:
                finish();
                break;
            case R.id.btn_register:
                Log.e("CLICKMSG","Clickingggggggg");
                sendData();
                break;
        }
    }
    public void AddHospitalName(){
        HospitalNameArray.clear();
        HospitalIdArray.clear();
        HospitalNameArray.add("Select def");
        HospitalIdArray.add("-1");
        HospitalNameArray.add("Hospital");
        HospitalIdArray.add("1");
        HospitalNameArray.add("Clinic");
        HospitalIdArray.add("2");
    }

    /**
     * Copies GeneratorName into a new array for the adapter, so later changes to the list reach
     * the spinner only when this is called again.
     */
    public void updateHospitalNameDropdown(){
        String[] stockArr = new String[GeneratorName.size()];
        stockArr = GeneratorName.toArray(stockArr);
        mspinnerHospital.setAdapter(new CustomSpinnerAdapter(getApplicationContext(),
                R.layout.items_spinner_row, stockArr,"Select"));
    }

    public void AddState(){
        StateNameArray.clear();
        StateIDArray.clear();
        StateNameArray.add("Select State Number def");
        StateIDArray.add("-1");
        StateNameArray.add("Kerala");
        StateIDArray.add("1");
        StateNameArray.add("Tamil Nadu");
        StateIDArray.add("2");
        updateStateDropdown();

    }
    public void updateStateDropdown(){
        String[] stockArr = new String[statesArrList.size()];
        stockArr = statesArrList.toArray(stockArr);
        mspinner_state.setAdapter(new CustomSpinnerAdapter(getApplicationContext(),
                R.layout.items_spinner_row, stockArr,"Select"));
    }
    public void AddCity(){
        CityNameArray.clear();
        CityIDArray.clear();
        CityNameArray.add("Select State Number def");
        CityIDArray.add("-1");
        CityNameArray.add("Kerala");
        CityIDArray.add("1");
        CityNameArray.add("Tamil Nadu");
        CityIDArray.add("2");
        updateCityDropdown();

    }
    /**
     * Like the other update methods, it snapshots districtArrList. Clearing the list in
     * getDistrictData therefore leaves the old names on screen until the response rebuilds the
     * adapter.
     */
    public void updateCityDropdown(){
        String[] stockArr = new String[districtArrList.size()];
        stockArr = districtArrList.toArray(stockArr);
        mspinner_city.setAdapter(new CustomSpinnerAdapter(getApplicationContext(),
                R.layout.items_spinner_row, stockArr, "Select"));
    }

    /**
     * Leaves the city spinner with an empty array, without even the placeholder entry.
     */
    public void clearCityDropdown(){
        districtArrList.clear();
        String[] stockArr = new String[districtArrList.size()];
        stockArr = districtArrList.toArray(stockArr);
        mspinner_city.setAdapter(new CustomSpinnerAdapter(getApplicationContext(),
                R.layout.items_spinner_row, stockArr, "Select"));
    }
    /**
     * The labels here must stay in step with the "Bedded" string tests in the bedded listener and
     * in sendData. Renaming one breaks the bed-count visibility and validation.
     */
    public void AddBed(){
        BeddedNameArray.clear();
        BeddedIDArray.clear();
        BeddedNameArray.add("Select def");
        BeddedIDArray.add("-1");
        BeddedNameArray.add("Bedded");
        BeddedIDArray.add("1");
        BeddedNameArray.add("Non-bedded");
        BeddedIDArray.add("2");
        updateBedDropdown();
    }
    public void updateBedDropdown(){
        String[] stockArr = new String[BeddedNameArray.size()];
        stockArr = BeddedNameArray.toArray(stockArr);
        mspinner_bedded.setAdapter(new CustomSpinnerAdapter(getApplicationContext(),
                R.layout.items_spinner_row, stockArr,"Select"));
    }
    public void updateCbwtfDropdown(){
        String[] stockArr = new String[CbwtfNameArray.size()];
        stockArr = CbwtfNameArray.toArray(stockArr);
        spinnerCbwtf.setAdapter(new CustomSpinnerAdapter(getApplicationContext(),
                R.layout.items_spinner_row, stockArr,"Select"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code gallery and RESULT_OK is handled, and a null Intent is
        // skipped. The path is turned into a File, and only attachment_url is logged.
        if (requestCode == gallery && resultCode == Activity.RESULT_OK) {

            if (data != null) {
                Uri uploadfileuri = data.getData();

               File f = new File(uploadfileuri.getPath());
                Log.e("Filefound",attachment_url);

            }
        }
    }

    /**
     * Resets the list to the placeholder at once but rebuilds the spinner only on a parsed
     * response. A network failure is only logged, so the spinner keeps its previous entries.
     */
    public void getStateData(){
        statesArrList.clear();
        statesArrList.add("Select def");
      Call<JsonObject> call = NetworkService.getApiService(getApplicationContext()).getstatedata();
      call.enqueue(new Callback<JsonObject>() {
          @Override
          public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
              // A null body, a missing "states" key or a non-string entry throws into the catch,
              // which shows the generic error, and the spinner keeps its current adapter.
              try{
                  JsonArray statesArr = response.body().get("states").getAsJsonArray();
                  for(int i = 0 ;i< statesArr.size(); i++){
                      statesArrList.add(statesArr.get(i).getAsString());
                  }
                  Log.e("Respdata", response.body().toString());
                  Log.e("StateListArray", statesArrList.toString());
                  // The placeholder added above keeps the size at 1 or more, so the dropdown is
                  // rebuilt whenever parsing succeeds, even when "states" is an empty array.
                  if(statesArrList.size() != 0){
                      updateStateDropdown();
                  }
              }catch (Exception e){
                  Toast.makeText(RegisterActivity.this, R.string.unknownError, Toast.LENGTH_SHORT).show();
              }
          }
          @Override
          public void onFailure(Call<JsonObject> call, Throwable t) {
              Log.e("Error", t.toString());
          }
      });
    }
    public void getCbwtfData(String state){
        // The lists and the spinner are reset to just the placeholder at once, and the spinner is
        // filled again only when the server returns at least one entry.
        CbwtfNameArray.clear();
        CbwtfIdArray.clear();
        CbwtfNameArray.add("Select def");
        CbwtfIdArray.add("-1");
        updateCbwtfDropdown();
        // The state's display name is the request argument. Each entry in the response's "data"
        // array must be an object with string "label" and "value" fields.
        Call<JsonObject> call = NetworkService.getApiService(getApplicationContext()).getcbwtfdata(state);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try{
                    JsonArray data = response.body().get("data").getAsJsonArray();
                    // An empty array leaves only the placeholder set above. Parse errors and
                    // network failures are silently ignored.
                    if(data.size()!= 0){
                        for(int i = 0; i<data.size(); i++ ){
                            Log.e("Count",String.valueOf(i));
                            String name = data.get(i).getAsJsonObject().get("label").getAsString();
                            String id = data.get(i).getAsJsonObject().get("value").getAsString();
                            Log.e("name",name.toString());
                            Log.e("id",id.toString());
                            CbwtfNameArray.add(name);
                            CbwtfIdArray.add(id);
                        }
                        Log.e("CbwtfNameArray",CbwtfNameArray.toString());
                        Log.e("CbwtfIdArray",CbwtfIdArray.toString());
                        updateCbwtfDropdown();
                    }
                }catch (Exception e){}
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    /**
     * Shows a progress dialog that each exit path closes: the response handler closes it before
     * parsing, the catch closes it again, and onFailure closes it too.
     */
    public void getDistrictData(String state){
        Utils.showprogress(this,getResources().getString(R.string.title_district_loading));
        districtArrList.clear();
        districtArrList.add("Select def");
        Call<JsonObject> call = NetworkService.getApiService(getApplicationContext()).getdistrictdata(state);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Utils.dismissprogress();
                try{
                    // Expects "district" to be an array of plain strings. The placeholder keeps
                    // the size above 0, so the dropdown is rebuilt whenever parsing succeeds.
                    JsonArray districtJsonArr = response.body().get("district").getAsJsonArray();
                    for(int i = 0; i<districtJsonArr.size(); i++){
                        districtArrList.add(districtJsonArr.get(i).getAsString());
                    }
                    if(districtArrList.size() != 0){
                        updateCityDropdown();
                    }

                }catch (Exception e){
                    Utils.dismissprogress();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Utils.dismissprogress();
            }
        });

    }

    /**
     * Fills the generator-type spinner. The placeholder pair is added before the call, so a
     * response's entries start at index 1, matching spinner positions.
     */
    public void  getRegistrationData(){
        Utils.showprogress(this,getResources().getString(R.string.loading));
        GeneratorName.clear();
        GeneratorValue.clear();
        GeneratorName.add("Select def");
        GeneratorValue.add("-1");
        Call<JsonObject> call = NetworkService.getApiService(getApplicationContext()).getregistrationdata();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Utils.dismissprogress();
                try{
                    JsonObject resp = response.body();
                    Log.e("REsp","Responseeeeeee");
                    // Each entry must be an object with "label" and "value". A missing field
                    // throws, so entries already appended stay in the lists but the spinner is not
                    // refreshed, and the error toast shows.
                    JsonArray GeneratorTypeArr = resp.get("generator_type").getAsJsonArray();
                    Log.e("GeneratorTypeArr",GeneratorTypeArr.toString());
                    if(GeneratorTypeArr.size() != 0){
                        for(int j = 0;j<GeneratorTypeArr.size();j++){
                            String label = GeneratorTypeArr.get(j).getAsJsonObject().get("label").getAsString();
                            String value = GeneratorTypeArr.get(j).getAsJsonObject().get("value").getAsString();
                            GeneratorName.add(label);
                            GeneratorValue.add(value);}
                        updateHospitalNameDropdown();
                    }
                }catch (Exception e){
                    Toast.makeText(RegisterActivity.this, R.string.unknownError, Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Utils.dismissprogress();
            }
        });
    }

    /**
     * Gathers every field, validates them in a fixed order, and on success posts the form. Each
     * spinner read is wrapped on its own, so a failure leaves that field as "" and the
     * required-field check then reports it missing.
     */
    public void sendData(){
        Log.e("Sendingdata","***********881***********");
        String facilityMode = "";
        String stateStr = "";
        String district = "";
        String beddedStr = "";
        String bedCount = "";
        String cbwtfStr = "";

        boolean beddedBool = false;
        try{
            // Position 0 is the placeholder, so only positions above 0 count as a choice. The
            // value sent is the ID at that position in CbwtfIdArray, not the label shown, e.g.
            // position 2 sends CbwtfIdArray.get(2).
            if(spinnerCbwtf.getSelectedItemPosition() > 0){
                cbwtfStr = CbwtfIdArray.get(spinnerCbwtf.getSelectedItemPosition()).toString();
            }
        }catch (Exception e){}
        Log.e("cbwtfStr",cbwtfStr);
        try{
            if(mspinnerHospital.getSelectedItemPosition() > 0){
                // The generator type is sent as its label from GeneratorName, not its ID from
                // GeneratorValue. For example, position 1 sends GeneratorName.get(1).
                facilityMode = GeneratorName.get(mspinnerHospital.getSelectedItemPosition()).toString();
            }
        }catch (Exception e){}
        Log.e("facilityMode",facilityMode);
        try{
            if(mspinner_state.getSelectedItemPosition() > 0){
               stateStr = mspinner_state.getSelectedItem().toString();
            }
        }catch (Exception e){}
        try{
            if(mspinner_city.getSelectedItemPosition() > 0){
                district = mspinner_city.getSelectedItem().toString();
            }
        }catch (Exception e){}
        try{
            // beddedBool is true for any non-"Bedded" choice with an empty bedCount, and true for
            // "Bedded" only when the count field is non-empty. With no choice, beddedStr stays ""
            // and the required-field check rejects the form first.
            if(mspinner_bedded.getSelectedItemPosition() > 0){
                beddedStr = mspinner_bedded.getSelectedItem().toString();
                if(beddedStr.equals("Bedded")){
                    bedCount = et_bedcount.getText().toString();
                    if(bedCount.equals(""))
                    {
                        beddedBool = false;
                    }else{
                        beddedBool = true;
                    }
                }else{
                    bedCount = "";
                    beddedBool = true ;
                }
            }
        }catch (Exception e){}

        String facilityName = etFacility.getText().toString();
        String address = etAddress.getText().toString();
        String zipCode = etZipcode.getText().toString();
        String referenceName = etReferenceName.getText().toString();
        String email = etEmailId.getText().toString();
        String mobileNumber = etMobileNumber.getText().toString();
        Log.e("facilityname",facilityName.toString());
        Log.e("address",address.toString());
        Log.e("zipCode",zipCode.toString());
        Log.e("bedCount",bedCount.toString());
        Log.e("referenceName",referenceName);
        Log.e("email",email);
        Log.e("mobileNumber",mobileNumber);
        Log.e("facilityMode",facilityMode);
        Log.e("stateStr",stateStr);
        Log.e("district",district);
        Log.e("beddedStr",beddedStr);

        // The bed count is not in this list. It is enforced later through beddedBool, so a missing
        // count for "Bedded" shows the same missing-field message only after the email, mobile and
        // zipcode checks pass.
        if(!facilityName.equals("") &&
                !address.equals("") &&
                !zipCode.equals("") &&
                !referenceName.equals("") &&
                !email.equals("") &&
                !mobileNumber.equals("") &&
                !facilityMode.equals("") &&
                !stateStr.equals("")  &&
                !district.equals("") &&
                !beddedStr.equals("") &&
                !cbwtfStr.equals("")
        )
        {
            // All three checks are computed up front. Only the first failure, in the order email,
            // mobile, zipcode, bed count, produces a toast.
            boolean emailcheck = isValidMail(email) ;
            boolean mobileNumCheck = isValid(mobileNumber);
            boolean zipcodecheck = isValidZipcode(zipCode);
            if(emailcheck){
                if(mobileNumCheck){
                        if(zipcodecheck){
                            if(beddedBool){
                                Utils.showprogress(RegisterActivity.this,getResources().getString(R.string.title_registering));
                                // Every value is sent as a string, including bedsCount, which is
                                // "" for non-bedded facilities. The object is later also passed to
                                // the OTP screen.
                                JsonObject params = new JsonObject();
                                params.addProperty("platform","Android");
                                params.addProperty("facilityMode",facilityMode);
                                params.addProperty("facility",facilityName);
                                params.addProperty("address",address);
                                params.addProperty("zipcode",zipCode);
                                params.addProperty("state",stateStr);
                                params.addProperty("city",district);
                                params.addProperty("beddedStatus",beddedStr);
                                params.addProperty("bedsCount",bedCount);
                                params.addProperty("cbwtfID",cbwtfStr);
                                params.addProperty("referenceName",referenceName);
                                params.addProperty("email",email);
                                params.addProperty("phone",mobileNumber);

                                Call<JsonObject> call = NetworkService.getApiService(RegisterActivity.this).register(params);
                                call.enqueue(new Callback<JsonObject>() {
                                    @Override
                                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                        Utils.dismissprogress();
                                        try{
                                            // A null body throws here, into the outer catch, which
                                            // shows the registration-failed toast.
                                            Log.e("Resp",response.body().toString());
                                            JsonObject resp = response.body();
                                            boolean status = resp.get("status").getAsBoolean();
                                            // When status is false, the server's "message" is
                                            // shown if present; otherwise the generic failure text
                                            // is used.
                                            if(!status){
                                                try{
                                                    String message = resp.get("message").getAsString();
                                                    Toast.makeText(RegisterActivity.this,message,Toast.LENGTH_SHORT).show();
                                                }catch (Exception e){
                                                    Toast.makeText(RegisterActivity.this,R.string.title_registration_failed,Toast.LENGTH_SHORT).show();
                                                }
                                            }else{
                                                try{
                                                    // A missing gen_id is swallowed by the empty catch,
                                                    // so no screen opens and no message appears. The
                                                    // mobile and email are read again from the fields,
                                                    // not from params.
                                                    String genId = resp.get("gen_id").getAsString();
                                                    String mobileNum = etMobileNumber.getText().toString();
                                                    String emailStr = etEmailId.getText().toString();
                                                    Intent in = new Intent(RegisterActivity.this, OtpScreenActivity.class);
                                                    in.putExtra("gendId",genId);
                                                    in.putExtra("mobileNum",mobileNum);
                                                    in.putExtra("email",emailStr);
                                                    in.putExtra("inputData",params.toString());
                                                    startActivity(in);
                                                }catch (Exception e){

                                                }
                                            }

                                        }catch (Exception e){
                                            Toast.makeText(RegisterActivity.this,R.string.title_registration_failed,Toast.LENGTH_SHORT).show();
                                            Utils.dismissprogress();
                                        }

                                    }

                                    @Override
                                    public void onFailure(Call<JsonObject> call, Throwable t) {
                                        Utils.dismissprogress();
                                        Toast.makeText(RegisterActivity.this,R.string.title_registration_failed,Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }else{
                                Toast.makeText(RegisterActivity.this, R.string.title_field_missing, Toast.LENGTH_SHORT).show();
                            }


                        }else{
                            Toast.makeText(RegisterActivity.this, "Please check your Zipcode", Toast.LENGTH_SHORT).show();
                        }

                }else{
                    Toast.makeText(RegisterActivity.this, R.string.title_check_mobilenum, Toast.LENGTH_SHORT).show();

                }
            }else{
                Toast.makeText(RegisterActivity.this, R.string.title_check_email_id, Toast.LENGTH_SHORT).show();

            }
        }else{
            Toast.makeText(RegisterActivity.this, R.string.title_field_missing, Toast.LENGTH_SHORT).show();
            Log.e("msg","Please fill all the Details");
        }
    }
    /**
     * The whole string must match: a local part of letters, digits, "_", "-" or "+", optionally in
     * dot-separated pieces, an "@", a domain label, optional dot-separated labels, and a final dot
     * followed by at least two letters.
     */
    private boolean isValidMail(String email) {
        String EMAIL_STRING = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        return Pattern.compile(EMAIL_STRING).matcher(email).matches();
    }
    /**
     * Returns true for any 10-character string that is not made only of letters. For example,
     * "12345abcde" gives true and "abcdefghij" gives false.
     */
    private boolean isValidMobile(String phone) {
        boolean check=false;
        if(!Pattern.matches("[a-zA-Z]+", phone)) {
            return phone.length() == 10 ? true : false;
        }
        return check;
    }
    public static boolean isValid(String s)
    {
        // A valid mobile number starts with 6, 7, 8 or 9
        // and is followed by exactly 9 more digits.
        Pattern p = Pattern.compile("^[6-9]\\d{9}$");
        Matcher m = p.matcher(s);
        // With the pattern anchored, a successful find already spans all of s. For example,
        // "9876543210" gives true, while "5876543210" (first digit 5) and "98765" (too short) give
        // false.
        return (m.find() && m.group().equals(s));
    }
    /**
     * Only the length is tested, and a null s throws. For example, "560001" and any other
     * 6-character string give true, while "56000" gives false.
     */
    public static boolean isValidZipcode(String s )
    {
        Log.e("Zipcodelenght",String.valueOf(s.length()));
        boolean value = false;
        if(s.length() == 6){
            value = true;
        }else{
            value = false;
        }
        return value;
    }
}
