/*
 * Provides a form screen for entering bag counts and weights in four colours (red, yellow, blue,
 * white), shows their running totals, and submits them to the server or queues them in a local
 * pending table when offline. A name/id list passed as navigation arguments fills a spinner behind
 * a placeholder entry. Picking an entry (or opening in the ULB "submit" mode) calls
 * loadDropdownFromApi, which fills the fields from the server through SettingValues and takes a
 * snapshot of the totals. Text watchers recompute the totals on every edit, and onClick validates
 * the fields, asks for confirmation and calls sendData, whose "isEdited" flag compares the current
 * totals with that snapshot. Location comes from the fused provider in onResume and after each
 * load, and is kept in string fields that the payload reads.
 */
package com.teltania.bmw.acceptWaste;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import com.teltania.bmw.LocalDb.database.PendingTable;
import com.teltania.bmw.R;
import com.teltania.bmw.common.CustomSpinnerAdapter;
import com.teltania.bmw.common.TempStore;
import com.teltania.bmw.common.Utils;
import com.teltania.bmw.retrofit.NetworkService;
import com.teltania.bmw.retrofit.pojomodel.AcceptWastePojoModel;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener, but onClick reacts only to the accept button's id; clicks from
 * any other view are ignored.
 */
public class handOverWaste extends Fragment implements View.OnClickListener{

    Button btn_accept;
    /**
     * Built in the constructor so that it already exists when requestNewLocationData registers it;
     * it receives the single fresh fix asked for there.
     */
    private LocationCallback mLocationCallback;
    TextView totalBags, totalWeight, location;
    EditText redBags, redWeight, blueBag, blueWeight, yellowBag, yellowWeight, whiteBag, whiteWeight;
    /**
     * First obtained in onCreateView, then replaced with a new client from the current activity
     * each time a fresh fix is requested.
     */
    FusedLocationProviderClient mFusedLocationClient;
    /**
     * Holds the last parsed body from loadDropdownFromApi and stays null until one arrives.
     * SettingValues reads quantities from it, and sendData reads its collection list; with no
     * body, that read throws and is caught, so the list is sent empty.
     */
    AcceptWastePojoModel acceptWastePojoModel;
    String Name = "", lId = "";
    Spinner mspinnerHospital, mspinnerVehicle;
    /**
     * NameArray and IdArray are parallel lists from the navigation arguments: entry i of one pairs
     * with entry i of the other. AddDropdown walks NameArray's length and reads IdArray at the
     * same index.
     */
    List<String> NameArray = new ArrayList<String>();
    List<String> IdArray = new ArrayList<String>();
    /**
     * "submit" puts the generator screen into handover mode and, when the isUlb preference is
     * "true", starts a server load without any spinner choice.
     */
    String actionType ="";
    LinearLayout llvehicle, llhospital;
    View viewvehicle,viewhospital;
    EditText et_address;
    LinearLayout ll_address;

    /**
     * Spinner backing lists. Index 0 is always the placeholder with id "-1", so a spinner position
     * maps straight to an index here.
     */
    List<String> NameArrayNew = new ArrayList<String>();
    List<String> IdArrayNew = new ArrayList<String>();
    /**
     * TotalBag and TotalWeight are baselines, set only when the sum methods are called with
     * "initial". The two *Changed fields hold the latest sums from every edit.
     */
    Integer TotalBag = 0;
    Double TotalWeight = 0.0;
    Integer TotalBagChanged = 0;
    Double TotalWeightChanged = 0.0;
    /**
     * Empty strings until the first location fix; sendData puts whatever is here into the payload,
     * so a submit made before a fix sends "".
     */
    String latitudes = "";
    String longitudes = "";
    String LocationName = "";
    /**
     * Text of the totals right after the server filled the fields; the default "0" is used if no
     * load has happened. sendData compares these strings with the current totals to decide
     * "isEdited".
     */
    String totalCountforcomp = "0";
    String totalWeighforcomp = "0";
    String addressText = "";
    LinearLayout llLocation;
    boolean testStatus = false;

    /**
     * The callback reads only the last location in each result. Because the request asks for one
     * update, it normally runs once per requestNewLocationData call.
     */
    public handOverWaste() {
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                Location mLastLocation = locationResult.getLastLocation();
                // GetLocationName skips the label when either coordinate is exactly 0.0, but the
                // two assignments below store the coordinates anyway. For example, latitude 0.0
                // leaves the label unchanged while latitudes becomes "0.0".
                GetLocationName(mLastLocation.getLatitude(), mLastLocation.getLongitude());
                latitudes = String.valueOf(mLastLocation.getLatitude());
                longitudes = String.valueOf(mLastLocation.getLongitude());
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds the views, reads the arguments, builds the spinner and headings for the stored user
     * type, and wires the listeners. The server load starts here only in the ULB submit case;
     * otherwise it waits for a spinner selection.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hand_over_waste, container, false);

        mspinnerHospital = view.findViewById(R.id.spinnerHospital);
        llvehicle = view.findViewById(R.id.llvehicle);
        llhospital = view.findViewById(R.id.llhospital);
        viewvehicle = view.findViewById(R.id.viewvehicle);
        viewhospital = view.findViewById(R.id.viewhospital);
        mspinnerVehicle = view.findViewById(R.id.spinnerVehicle);
        totalBags = view.findViewById(R.id.tvTotalBags);
        totalWeight = view.findViewById(R.id.tvTotalWeight);
        redBags = view.findViewById(R.id.tvRedBags);
        redWeight = view.findViewById(R.id.tvRedWeight);
        yellowBag = view.findViewById(R.id.tvYellowBags);
        yellowWeight = view.findViewById(R.id.tvYellowWeights);
        blueBag = view.findViewById(R.id.tvBlueBags);
        blueWeight = view.findViewById(R.id.tvBlueWeight);
        whiteBag = view.findViewById(R.id.tvWhiteBags);
        whiteWeight = view.findViewById(R.id.tvWhiteWeight);

        location = view.findViewById(R.id.tvLocation);

        btn_accept = view.findViewById(R.id.btnAccept);
        et_address=view.findViewById(R.id.et_address);
        ll_address=view.findViewById(R.id.ll_address);
        TextView mHeading = view.findViewById(R.id.text_heading);
        LinearLayout mBack = view.findViewById(R.id.text_back);
        btn_accept.setOnClickListener(this);

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());

        mBack.setVisibility(View.VISIBLE);

        // With no stored user type, the "" default matches none of the branches below, so the
        // heading, button text and row visibility stay as the layout defines them.
        String userType = Utils.getprefs(getActivity(), TempStore.userType, "");

        // The navigation arguments are optional. Any exception while reading them is swallowed,
        // and each field keeps whatever was assigned before the failure. actionType starts as "",
        // and a missing "action" reads as "", so the equals checks below do not throw.
        try {
            NameArray = getArguments().getStringArrayList("arrayNameList");
            IdArray = getArguments().getStringArrayList("arrayIdList");
            actionType = getArguments().getString("action", "");
            Log.e("ActionType",actionType);
        } catch (Exception ex) {
        }

        // Passes an empty selectedID, so the server is asked for the user's own quantities instead
        // of those for a chosen spinner entry.
        if(actionType.equals("submit") && Utils.getprefs(getActivity(), TempStore.isUlb, "").equals("true"))
        {
            loadDropdownFromApi("");
        }


        try {
            // A missing "arrayIdList" argument leaves IdArray null, so size() throws and the catch
            // below skips the whole spinner setup. The spinner then has no adapter, and sendData's
            // lookup sends an empty collection point id.
            if (IdArray.size() != 0) {
                if (userType.equalsIgnoreCase("generator") || userType.equalsIgnoreCase("cbwtf")) {

                    llhospital.setVisibility(View.VISIBLE);
                    viewhospital.setVisibility(View.VISIBLE);
                    // Clearing first keeps the placeholder at index 0 even if this code runs again
                    // on the same fragment. The label passed to AddDropdown becomes the adapter's
                    // type string.
                    NameArrayNew.clear();
                    IdArrayNew.clear();
                    NameArrayNew.add("Select Vehicle  def");
                    IdArrayNew.add("-1");
                    AddDropdown("Select Vehicle");
                } else if (userType.equalsIgnoreCase("transporter")) {
                    llhospital.setVisibility(View.VISIBLE);
                    viewhospital.setVisibility(View.VISIBLE);
                    NameArrayNew.clear();
                    IdArrayNew.clear();
                    NameArrayNew.add("Select Waste Generator  def");
                    IdArrayNew.add("-1");
                    AddDropdown("Select Waste Generator");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }



        // Only the generator's non-submit mode shows the address row; onClick then insists on a
        // non-empty address before sending "accept_data" when isUlb is "true".
        if (userType.equalsIgnoreCase("generator")) {
            if(actionType.equals("submit"))
            {
                mHeading.setText(R.string.title_Handover);
                btn_accept.setText(R.string.title_Submit);
            }
            else {
                mHeading.setText(R.string.title_total_collect_COVID);
                btn_accept.setText(R.string.title_total_Accept);
                ll_address.setVisibility(View.VISIBLE);
            }
        } else if (userType.equalsIgnoreCase("cbwtf")) {
            llhospital.setVisibility(View.VISIBLE);
            viewhospital.setVisibility(View.VISIBLE);
            mHeading.setText(R.string.title_total_Accept_COVID);
            btn_accept.setText(R.string.title_total_Accept);
        } else if (userType.equalsIgnoreCase("transporter")) {
            llhospital.setVisibility(View.VISIBLE);
            viewhospital.setVisibility(View.VISIBLE);
            mHeading.setText(R.string.title_total_Accept_COVID);
            btn_accept.setText(R.string.title_total_Accept);
        }


        // A single listener instance serves all eight fields; it only hides the soft keyboard when
        // one of them loses focus.
        MyFocusChangeListener ofcListener = new MyFocusChangeListener();
        redBags.setOnFocusChangeListener(ofcListener);
        redWeight.setOnFocusChangeListener(ofcListener);
        yellowBag.setOnFocusChangeListener(ofcListener);
        yellowWeight.setOnFocusChangeListener(ofcListener);
        blueBag.setOnFocusChangeListener(ofcListener);
        blueWeight.setOnFocusChangeListener(ofcListener);
        whiteBag.setOnFocusChangeListener(ofcListener);
        whiteWeight.setOnFocusChangeListener(ofcListener);

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigateUp();
            }
        });

        // Every field's watcher recomputes both totals from all eight fields. Passing "" updates
        // only the displayed totals and the *Changed values, never the baselines. Writes made by
        // SettingValues also pass through here before it recomputes with "initial".
        redBags.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                InitialAddBagSum("");
                InitialAddWeightSum("");
            }
        });

        // Same recomputation as the red count field, triggered by the red weight.
        redWeight.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                InitialAddBagSum("");
                InitialAddWeightSum("");
            }
        });

        // Same recomputation for the yellow count; the yellow weight, blue and white watchers
        // below repeat it for their fields.
        yellowBag.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                InitialAddBagSum("");
                InitialAddWeightSum("");
            }
        });
        yellowWeight.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                InitialAddBagSum("");
                InitialAddWeightSum("");
            }
        });

        blueBag.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                InitialAddBagSum("");
                InitialAddWeightSum("");
            }
        });
        blueWeight.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                InitialAddBagSum("");
                InitialAddWeightSum("");
            }
        });

        whiteBag.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                InitialAddBagSum("");
                InitialAddWeightSum("");
            }
        });
        whiteWeight.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                InitialAddBagSum("");
                InitialAddWeightSum("");
            }
        });


        // Position 0 is the placeholder and starts no load. A higher position is looked up in
        // IdArrayNew and its id is sent to the server, which refills all eight fields.
        mspinnerHospital.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("CLICKED:", "Successful Click");
                if (position >= 1) {
                    try {
                        // A position past the end of IdArrayNew throws here, and the empty catch
                        // drops the selection without any message.
                        String idPos = IdArrayNew.get(position).toString();
                        Log.e("SelectedID", idPos);

                        loadDropdownFromApi(idPos);
                    } catch (Exception ex) {
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;
    }

    /**
     * Appends every argument pair after the placeholder, then rebuilds the adapter. Example: names
     * ["A","B"] with ids ["7","9"] give NameArrayNew [placeholder,"A","B"] and IdArrayNew
     * ["-1","7","9"], so spinner position 2 yields id "9".
     */
    public void AddDropdown(String type) {
        for (int i = 0; i < NameArray.size(); i++) {
            NameArrayNew.add(NameArray.get(i));
            IdArrayNew.add(IdArray.get(i));
        }
        updateHospitalNameDropdown(type);
    }

    /**
     * The adapter gets a fresh array copy of NameArrayNew, so later changes to the list do not
     * reach the spinner until this method runs again.
     */
    public void updateHospitalNameDropdown(String type) {
        String[] stockArr = new String[NameArrayNew.size()];
        stockArr = NameArrayNew.toArray(stockArr);
        mspinnerHospital.setAdapter(new CustomSpinnerAdapter(getActivity(), R.layout.items_spinner_row, stockArr, type));
    }


    /**
     * Checks run in a fixed order: all eight fields non-empty, then the branch for the user type,
     * then non-zero totals, then each colour's count/weight agreement, and finally a confirmation
     * dialog. Only a "Yes" in that dialog calls sendData with the request type chosen for that
     * case.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnAccept) {

            String redCountstr = redBags.getText().toString();
            String redWeightstr = redWeight.getText().toString();
            String blueCountStr = blueBag.getText().toString();
            String blueWeightStr = blueWeight.getText().toString();
            String yellowCountStr = yellowBag.getText().toString();
            String yellowWeightStr = yellowWeight.getText().toString();
            String whiteCountStr = whiteBag.getText().toString();
            String whiteWeightStr = whiteWeight.getText().toString();


            // Only emptiness is tested here. "0" passes, and text that does not parse as a number
            // is handled later by the check methods, which treat it as consistent.
            if (!(redCountstr.equals("")) && !(redWeightstr.equals("")) && !(blueCountStr.equals("")) && !(blueWeightStr.equals("")) && !(yellowCountStr.equals(""))
                    && !(yellowWeightStr.equals("")) && !(whiteCountStr.equals("")) && !(whiteWeightStr.equals(""))) {

                String userType = Utils.getprefs(getActivity(), TempStore.userType, "");
                if (userType.equalsIgnoreCase("generator")) {
                    String totalBagcount = totalBags.getText().toString();
                    String totalBagWeight = totalWeight.getText().toString();

                    // Totals are compared as displayed text. The weight sum is formatted from a
                    // Double, so all-zero weights show "0.0" and are rejected here, as is a bag
                    // total of "0".
                    if (!totalBagcount.equals("0") && !totalBagWeight.equals("0") && !totalBagWeight.equals("0.0")) {
                        // Each check returns true when its colour is inconsistent, so a single
                        // true blocks submission with the count-mismatch toast.
                        boolean redStatusbool = checkRedstatus();
                        boolean blueStatusbool = checkBluestatus();
                        boolean yellowStatusbool = checkYellowstatus();
                        boolean whiteStatusbool = checkWhitestatus();

                        if (!redStatusbool && !blueStatusbool && !yellowStatusbool && !whiteStatusbool) {

                            // With isUlb "true", the submit action sends "handover_data" without
                            // needing an address, and any other action needs an address and sends
                            // "accept_data". With isUlb anything else, the generator always sends
                            // "handover_data".
                            if (Utils.getprefs(getActivity(), TempStore.isUlb, "").equals("true")) {


                                if (actionType.equals("submit")) {
                                    new AlertDialog.Builder(getActivity())
                                            .setMessage(R.string.submit_alert)
                                            .setPositiveButton(R.string.titleYes, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    sendData(view, "handover_data");
                                                }
                                            })
                                            .setNegativeButton(R.string.title_Cancel, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // do nothing
                                                }
                                            })
                                            .show();


                                } else {
                                    addressText = et_address.getText().toString();
                                    if (!addressText.equals("")) {
                                        new AlertDialog.Builder(getActivity())
                                                .setMessage(R.string.submit_alert)
                                                .setPositiveButton(R.string.titleYes, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        sendData(view, "accept_data");
                                                    }
                                                })
                                                .setNegativeButton(R.string.title_Cancel, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // do nothing
                                                    }
                                                })
                                                .show();
                                    } else {
                                        Toast.makeText(getActivity(), R.string.title_please_fill_address, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                new AlertDialog.Builder(getActivity())
                                        .setMessage(R.string.submit_alert)
                                        .setPositiveButton(R.string.titleYes, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                sendData(view, "handover_data");
                                            }
                                        })
                                        .setNegativeButton(R.string.title_Cancel, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // do nothing
                                            }
                                        })
                                        .show();
                            }

                        } else {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.title_count_mismatch), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.toast_checkEntry, Toast.LENGTH_SHORT).show();
                    }

                } else if (userType.equalsIgnoreCase("transporter")) {
                    // A transporter must pick a waste generator (spinner position above the
                    // placeholder) before the totals are checked. An exception anywhere in this
                    // block is swallowed with no message.
                    try {
                        int position = mspinnerHospital.getSelectedItemPosition();
                        if (position > 0) {
                            String totalBagcount = totalBags.getText().toString();
                            String totalBagWeight = totalWeight.getText().toString();

                            if (!totalBagcount.equals("0") && !totalBagWeight.equals("0") && !totalBagWeight.equals("0.0")) {
                                boolean redStatusbool = checkRedstatus();
                                boolean blueStatusbool = checkBluestatus();
                                boolean yellowStatusbool = checkYellowstatus();
                                boolean whiteStatusbool = checkWhitestatus();

                                if (!redStatusbool && !blueStatusbool && !yellowStatusbool && !whiteStatusbool) {
                                    new AlertDialog.Builder(getActivity())
                                            .setMessage(R.string.title_are_you_sure_accept_waste)
                                            .setPositiveButton(R.string.titleYes, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    sendData(view, "handover_data");
                                                }
                                            })
                                            .setNegativeButton(R.string.title_Cancel, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // do nothing
                                                }
                                            })
                                            .show();
                                } else {
                                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.title_count_mismatch), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), R.string.toast_checkEntry, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), R.string.toast_select_waste_generator, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {

                    }
                } else if (userType.equalsIgnoreCase("cbwtf")) {
                    // Same checks as the transporter path, but an unset spinner shows the vehicle
                    // prompt instead of the generator prompt.
                    try {
                        int position = mspinnerHospital.getSelectedItemPosition();
                        if (position > 0) {
                            String totalBagcount = totalBags.getText().toString();
                            String totalBagWeight = totalWeight.getText().toString();

                            if (!totalBagcount.equals("0") && !totalBagWeight.equals("0") && !totalBagWeight.equals("0.0")) {

                                boolean redStatusbool = checkRedstatus();
                                boolean blueStatusbool = checkBluestatus();
                                boolean yellowStatusbool = checkYellowstatus();
                                boolean whiteStatusbool = checkWhitestatus();

                                if (!redStatusbool && !blueStatusbool && !yellowStatusbool && !whiteStatusbool) {

                                    new AlertDialog.Builder(getActivity())
                                            .setMessage(R.string.title_are_you_sure_accept_waste)
                                            .setPositiveButton(R.string.titleYes, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    sendData(view, "handover_data");
                                                }
                                            })
                                            .setNegativeButton(R.string.title_Cancel, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // do nothing
                                                }
                                            })
                                            .show();

                                } else {
                                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.title_count_mismatch), Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(getActivity(), R.string.toast_checkEntry, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), R.string.toast_select_vehicle, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {

                    }
                }
            } else {
                // Reached when any one of the eight fields is empty, whatever the user type.
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.title_field_should_not_be_empty), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Parses the four counts; any unparsable one shows the value-missing toast and stops. If their
     * sum equals the TotalBag baseline it goes on to AddWeightSum, otherwise it opens the Submit
     * dialog. Example: baseline 10 with 4+3+2+1 goes to AddWeightSum, while 4+3+2+2=11 opens the
     * dialog.
     */
    public void AddBagSum(View view) {
        try {

            int redbagcount = Integer.parseInt(redBags.getText().toString());
            int yellowbagcount = Integer.parseInt(yellowBag.getText().toString());
            int blueBagcount = Integer.parseInt(blueBag.getText().toString());
            int whiteBagcount = Integer.parseInt(whiteBag.getText().toString());

            if (TotalBag == redbagcount + yellowbagcount + blueBagcount + whiteBagcount) {
                AddWeightSum(view);
            } else {
                Submit(view);
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), R.string.toast_value_missing, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Parses the four weights into locals. If any of them fails to parse, it shows the
     * value-missing toast; the parses before the failure are kept and the later ones are skipped.
     */
    public void AddWeightSum(View view) {
        Double redWeightcount = 0.0;
        Double blueWeightcount = 0.0;
        Double yellowWeightcount = 0.0;
        Double whiteWeightcount = 0.0;

        try {

            redWeightcount = Double.parseDouble(redWeight.getText().toString());
            yellowWeightcount = Double.parseDouble(yellowWeight.getText().toString());
            blueWeightcount = Double.parseDouble(blueWeight.getText().toString());
            whiteWeightcount = Double.parseDouble(whiteWeight.getText().toString());

        } catch (Exception e) {
            Toast.makeText(getActivity(), R.string.toast_value_missing, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }


    }

    /**
     * On "Yes", pops the back stack up to and including home, then navigates to home. The user
     * ends on one fresh home screen instead of a second copy stacked on the old one.
     */
    public void Submit(View view) {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.titleConfirmSubmit)
                .setMessage(R.string.submit_alert)
                .setPositiveButton(R.string.titleYes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        NavOptions navOptions = new NavOptions.Builder()
                                .setPopUpTo(R.id.navigation_home, true)
                                .setEnterAnim(R.anim.nav_default_enter_anim)
                                .setExitAnim(R.anim.nav_default_exit_anim)
                                .setPopEnterAnim(R.anim.nav_default_pop_enter_anim)
                                .setPopExitAnim(R.anim.nav_default_pop_exit_anim)
                                .build();
                        Navigation.findNavController(view).navigate(R.id.navigation_home, null, navOptions);
                    }
                })
                .setNegativeButton(R.string.title_titleCancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                })
                .show();
    }

    /**
     * Does the same navigation to home as Submit's "Yes" button, without asking first.
     */
    public void SubmitDirect(View view) {
        NavOptions navOptions = new NavOptions.Builder()
                .setPopUpTo(R.id.navigation_home, true)
                .setEnterAnim(R.anim.nav_default_enter_anim)
                .setExitAnim(R.anim.nav_default_exit_anim)
                .setPopEnterAnim(R.anim.nav_default_pop_enter_anim)
                .setPopExitAnim(R.anim.nav_default_pop_exit_anim)
                .build();
        Navigation.findNavController(view).navigate(R.id.navigation_home, null, navOptions);
    }


    /**
     * Shows the progress indicator first; every exit (offline, response, failure or thrown
     * exception) dismisses it. The isUlb preference is sent as a boolean that is true only for the
     * exact text "true".
     */
    public void loadDropdownFromApi(String selectedID) {
        Utils.showprogress(getActivity(), getString(R.string.loading));

        try {

            if (Utils.haveNetworkConnection(getActivity())) {

                boolean isUlbBool;

                if (Utils.getprefs(getActivity(), TempStore.isUlb, "").equals("true")) {
                    isUlbBool = true;
                } else {
                    isUlbBool = false;
                }


                JsonObject params = new JsonObject();
                params.addProperty("platform", "Android");
                params.addProperty("version", Utils.get_App_version());

                params.addProperty("userID", Utils.getprefs(getActivity(), TempStore.userId, ""));
                params.addProperty("selectedID", selectedID);
                params.addProperty("isUlb", isUlbBool);

                // The call is queued asynchronously, so this method returns before the fields are
                // filled. Results arrive in the callbacks below.
                Call<AcceptWastePojoModel> call = NetworkService.getApiService(getActivity()).specificWasteDate(params);

                call.enqueue(new Callback<AcceptWastePojoModel>() {
                    @Override
                    public void onResponse(Call<AcceptWastePojoModel> call, Response<AcceptWastePojoModel> response) {
                        Utils.dismissprogress();
                        if (getActivity() == null) return;
                        try {

                            // A null body makes getStatus throw, which lands in the outer catch
                            // and shows the generic "something wrong" toast.
                            acceptWastePojoModel = response.body();
                            if (acceptWastePojoModel.getStatus()) {


                                try {
                                    // After filling the fields, a location is fetched again. If
                                    // location is off, the system settings screen opens, and
                                    // returning from it runs onResume, which tries again.
                                    SettingValues();

                                    Utils.dismissprogress();

                                    if (Utils.isLocationEnabled(getActivity()))
                                        getLastLocation();
                                    else {
                                        Toast.makeText(getActivity(), R.string.toast_location, Toast.LENGTH_LONG).show();
                                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        startActivity(intent);
                                    }
                                } catch (Exception e) {

                                    Utils.dismissprogress();
                                }
                            } else {
                                // On a false status the server's message is shown and all eight
                                // fields are set to "0". The watchers then show totals "0" and
                                // "0.0", while the comparison snapshot keeps its earlier value.
                                String message = acceptWastePojoModel.getMessage();
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                                Utils.dismissprogress();
                                redBags.setText("0");
                                redWeight.setText("0");
                                blueBag.setText("0");
                                blueWeight.setText("0");
                                yellowBag.setText("0");
                                yellowWeight.setText("0");
                                whiteBag.setText("0");
                                whiteWeight.setText("0");
                            }

                        } catch (Exception ex) {
                            Utils.dismissprogress();
                            Toast.makeText(getActivity(), R.string.toast_somethingWrong, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<AcceptWastePojoModel> call, Throwable error) {
                        // Handle the error
                        Utils.dismissprogress();
                        // The screen was left before the answer came: there is nothing to show it
                        // on.
                        if (getActivity() == null) return;

                        // Only a socket timeout gets its own message; every other failure shares
                        // the unknown-error toast.
                        if (error instanceof SocketTimeoutException) {
                            Toast.makeText(getActivity(), R.string.error_transfer_timeout, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), R.string.unknownError, Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            } else {

                // Offline, the progress indicator closes without any message and the fields keep
                // their current contents.
                Utils.dismissprogress();
            }
        } catch (Exception ex) {
            Utils.dismissprogress();
            Toast.makeText(getActivity(), R.string.unknownError, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Writes the server's counts and weights into the fields (each write also fires a watcher),
     * then recomputes with "initial" to set the baselines, and only then snapshots the displayed
     * totals. Example: red 2 bags and 1.5 weight, others zero, give a snapshot of "2" and "1.5".
     */
    private void SettingValues() {
        redBags.setText(String.valueOf(acceptWastePojoModel.getData().getTripWaste().getRed().getCount()));
        redWeight.setText(String.valueOf(acceptWastePojoModel.getData().getTripWaste().getRed().getWeight()));

        yellowBag.setText(String.valueOf(acceptWastePojoModel.getData().getTripWaste().getYellow().getCount()));
        yellowWeight.setText(String.valueOf(acceptWastePojoModel.getData().getTripWaste().getYellow().getWeight()));

        blueBag.setText(String.valueOf(acceptWastePojoModel.getData().getTripWaste().getBlue().getCount()));
        blueWeight.setText(String.valueOf(acceptWastePojoModel.getData().getTripWaste().getBlue().getWeight()));

        whiteBag.setText(String.valueOf(acceptWastePojoModel.getData().getTripWaste().getWhite().getCount()));
        whiteWeight.setText(String.valueOf(acceptWastePojoModel.getData().getTripWaste().getWhite().getWeight()));


        InitialAddBagSum("initial");
        InitialAddWeightSum("initial");

        try {
            // This must run after the two sum calls above; otherwise the snapshot would hold the
            // totals from before the server values.
            totalCountforcomp = totalBags.getText().toString();
            totalWeighforcomp = totalWeight.getText().toString();

        } catch (Exception ex) {
        }


    }

    /**
     * Parses each count on its own, so an empty or non-numeric field counts as 0 and the others
     * still add up. Example: red "3", yellow "", blue "2", white "x" display 5. Text too large for
     * an int also counts as 0, and int addition wraps when the sum passes Integer.MAX_VALUE.
     */
    public void InitialAddBagSum(String calling) {
        Integer redbagcount = 0;
        Integer yellowbagcount = 0;
        Integer blueBagcount = 0;
        Integer whiteBagcount = 0;

        try {

            try {
                redbagcount = Integer.parseInt(redBags.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                redbagcount = Integer.parseInt(redBags.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                yellowbagcount = Integer.parseInt(yellowBag.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                blueBagcount = Integer.parseInt(blueBag.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                whiteBagcount = Integer.parseInt(whiteBag.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only the "initial" call from SettingValues moves the baseline; watcher calls pass ""
            // and leave it alone.
            if (calling.equalsIgnoreCase("initial")) {
                TotalBag = redbagcount + yellowbagcount + blueBagcount + whiteBagcount;
            }
            TotalBagChanged = redbagcount + yellowbagcount + blueBagcount + whiteBagcount;
            totalBags.setText(String.valueOf(TotalBagChanged));


        } catch (Exception e) {
            Toast.makeText(getActivity(), R.string.toast_value_missing, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Same approach as the bag sum, using Double. Each unparsable field counts as 0.0, and the sum
     * is shown through String.valueOf. Example: 0.1 plus 0.2 shows "0.30000000000000004", and that
     * exact text is what sendData compares with its snapshot.
     */
    public void InitialAddWeightSum(String calling) {
        Double redWeightcount = 0.0;
        Double blueWeightcount = 0.0;
        Double yellowWeightcount = 0.0;
        Double whiteWeightcount = 0.0;

        try {

            try {
                redWeightcount = Double.parseDouble(redWeight.getText().toString());
            } catch (Exception ww) {
                ww.printStackTrace();
            }


            try {
                yellowWeightcount = Double.parseDouble(yellowWeight.getText().toString());
            } catch (Exception ww) {
                ww.printStackTrace();
            }
            try {
                blueWeightcount = Double.parseDouble(blueWeight.getText().toString());
            } catch (Exception ww) {
                ww.printStackTrace();
            }


            try {
                redWeightcount = Double.parseDouble(redWeight.getText().toString());
            } catch (Exception ww) {
                ww.printStackTrace();
            }


            try {
                whiteWeightcount = Double.parseDouble(whiteWeight.getText().toString());
            } catch (Exception ww) {
                ww.printStackTrace();
            }

            if (calling.equalsIgnoreCase("initial")) {
                TotalWeight = redWeightcount + yellowWeightcount + blueWeightcount + whiteWeightcount;
            }


            TotalWeightChanged = redWeightcount + yellowWeightcount + blueWeightcount + whiteWeightcount;
            totalWeight.setText(String.valueOf(TotalWeightChanged));

        } catch (Exception e) {
            Toast.makeText(getActivity(), R.string.toast_value_missing, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }


    }


    /**
     * Reacts only when focus is lost. Each field id matches at most one branch across the three
     * if-chains, so the keyboard is hidden once per event.
     */
    private class MyFocusChangeListener implements View.OnFocusChangeListener {

        public void onFocusChange(View v, boolean hasFocus) {

            if (v.getId() == R.id.tvRedBags && !hasFocus) {

                Log.e("Focs", "Focus on red bags");

                Utils.hideSoftKeyboard(v, getActivity());

            } else if (v.getId() == R.id.tvRedWeight && !hasFocus) {

                Utils.hideSoftKeyboard(v, getActivity());
            }
            if (v.getId() == R.id.tvBlueBags && !hasFocus) {

                Utils.hideSoftKeyboard(v, getActivity());

            } else if (v.getId() == R.id.tvBlueWeight && !hasFocus) {

                Utils.hideSoftKeyboard(v, getActivity());

            }


            if (v.getId() == R.id.tvYellowBags && !hasFocus) {

                Utils.hideSoftKeyboard(v, getActivity());

            } else if (v.getId() == R.id.tvYellowWeights && !hasFocus) {

                Utils.hideSoftKeyboard(v, getActivity());
            } else if (v.getId() == R.id.tvWhiteBags && !hasFocus) {

                Utils.hideSoftKeyboard(v, getActivity());

            } else if (v.getId() == R.id.tvWhiteWeight && !hasFocus) {

                Utils.hideSoftKeyboard(v, getActivity());
            }

        }
    }

    /**
     * Runs on every return to the screen. It either refreshes the location or opens the location
     * settings, so coming back from those settings triggers another attempt.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Utils.isLocationEnabled(getActivity())) {
            getLastLocation();
        } else {
            Toast.makeText(getActivity(), R.string.toast_location, Toast.LENGTH_LONG).show();

            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        }
    }

    @SuppressLint("MissingPermission")
    private void getLastLocation() {

        // Asks for the provider's cached location first and falls back to an active request only
        // when there is none.
        mFusedLocationClient.getLastLocation()
                .addOnCompleteListener(
                        new OnCompleteListener<Location>() {
                            @Override
                            public void onComplete(@NonNull Task<Location> task) {
                                // The screen was left before the cached fix came: no new one
                                // is asked for.
                                if (getActivity() == null) return;
                                Location location = task.getResult();
                                // A null cached fix means the device has no recent location, so a
                                // single fresh high-accuracy update is requested instead.
                                if (location == null) {
                                    requestNewLocationData();
                                } else {
                                    GetLocationName(location.getLatitude(), location.getLongitude());
                                    latitudes = String.valueOf(location.getLatitude());
                                    longitudes = String.valueOf(location.getLongitude());
                                }
                            }
                        }
                );
    }

    @SuppressLint("MissingPermission")
    private void requestNewLocationData() {
        // Asks for exactly one high-accuracy update with no wait interval. It is delivered to
        // mLocationCallback on the looper of the calling thread, which is the main thread when
        // called from the completion listener.
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(0);
        mLocationRequest.setFastestInterval(0);
        mLocationRequest.setNumUpdates(1);

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        mFusedLocationClient.requestLocationUpdates(
                mLocationRequest, mLocationCallback,
                Looper.myLooper()
        );
    }

    /**
     * Skips everything when either coordinate is exactly 0.0. Otherwise it geocodes one address on
     * the calling thread and labels it "feature, locality, admin area, country", where a missing
     * part appears as "null". An IOException leaves the label unchanged, but the coordinates are
     * still stored below.
     */
    private void GetLocationName(double lat, double lon) {

        if (lat != 0.0 && lon != 0.0) {
            try {
                Geocoder geo = new Geocoder(getActivity(), Locale.getDefault());
                List<Address> addresses = geo.getFromLocation(lat, lon, 1);
                if (addresses.isEmpty()) {
                    Log.e("Status", "Waiting for Location");
                } else {
                    if (addresses.size() > 0) {
                        LocationName = addresses.get(0).getFeatureName() + ", " + addresses.get(0).getLocality() + ", " + addresses.get(0).getAdminArea() + ", " + addresses.get(0).getCountryName();
                        location.setText(LocationName);
                    }
                }
            } catch (
                    IOException e) {
                e.printStackTrace();
            }

            latitudes = String.valueOf(lat);
            longitudes = String.valueOf(lon);
        }
    }

    /**
     * Collects the spinner id, the eight field texts, the "isEdited" flag, the collection list and
     * the address into one JSON object. Online, it posts it and on success shows a dialog leading
     * home. Offline, it stores the JSON string as a pending row and shows a dialog leading home.
     */
    public void sendData(View view, String RequestType) {

        try {
            Utils.hideSoftKeyboard(view, getActivity());
        } catch (Exception ex) {
        }

        String collectionStr = "";

        try {
            // Placeholder position 0 yields "-1". A spinner without entries makes get throw,
            // leaving collectionStr as "".
            int position = mspinnerHospital.getSelectedItemPosition();
            collectionStr = IdArrayNew.get(position);
        } catch (Exception ex) {
        }

        String redWeightStr = redWeight.getText().toString();
        String blueWeightStr = blueWeight.getText().toString();
        String yellowWeightStr = yellowWeight.getText().toString();
        String whiteWeightStr = whiteWeight.getText().toString();


        String redCountstr = redBags.getText().toString();
        String blueCountstr = blueBag.getText().toString();
        String yellowCountstr = yellowBag.getText().toString();
        String whiteCountstr = whiteBag.getText().toString();
        String newTotalCount = totalBags.getText().toString();
        String newTotalWeigh = totalWeight.getText().toString();

        boolean isEditedBool = false;

        // Only the total strings are compared. Example: snapshot "5" and "2.5"; changing red from
        // 2 to 3 bags shows "6" and sets isEdited true. Moving 0.5 of weight from blue to red with
        // unchanged sums leaves it false.
        if (totalCountforcomp.equals(newTotalCount) && totalWeighforcomp.equals(newTotalWeigh)) {

            isEditedBool = false;
        } else {
            isEditedBool = true;
        }

        JsonArray collection_list = new JsonArray();

        try {
            // Any failure while reading the collection list, such as no loaded response, is caught
            // and leaves the array empty.
            for (int j = 0; j < acceptWastePojoModel.getData().getCollection_list().size(); j++) {
                String collectionId = acceptWastePojoModel.getData().getCollection_list().get(j).toString();
                collection_list.add(collectionId);
            }
        } catch (Exception ex) {
        }

        String ulbstatus = Utils.getprefs(getActivity(), TempStore.isUlb, "");

        boolean ulbBool = false;
        String addressStr = "";

        // The address is sent only when isUlb is exactly "true"; otherwise the "address" field is
        // "".
        if (ulbstatus.equals("true")) {
            ulbBool = true;
            addressStr = et_address.getText().toString();
        } else {
            ulbBool = false;
        }


        JsonObject inputJson = new JsonObject();
        inputJson.addProperty("version", Utils.get_App_version());
        inputJson.addProperty("platform", "Android");
        inputJson.addProperty("userID", Utils.getprefs(getActivity(), TempStore.userId, ""));
        inputJson.addProperty("isEdited", isEditedBool);
        inputJson.addProperty("isUlb", ulbBool);
        inputJson.addProperty("request_type", RequestType);
        inputJson.addProperty("address", addressStr);
        // These are "" when no location fix has arrived yet.
        inputJson.addProperty("locationlat", latitudes);
        inputJson.addProperty("locationLong", longitudes);
        inputJson.addProperty("collectionPointID", collectionStr);
        inputJson.add("collection_list", collection_list);

        JsonObject redData = new JsonObject();
        // Counts and weights go out as the raw field text, not as parsed numbers, so "03" is sent
        // as "03".
        redData.addProperty("count", redCountstr);
        redData.addProperty("weight", redWeightStr);

        JsonObject yellowData = new JsonObject();
        yellowData.addProperty("count", yellowCountstr);
        yellowData.addProperty("weight", yellowWeightStr);

        JsonObject blueData = new JsonObject();
        blueData.addProperty("count", blueCountstr);
        blueData.addProperty("weight", blueWeightStr);

        JsonObject whiteData = new JsonObject();
        whiteData.addProperty("count", whiteCountstr);
        whiteData.addProperty("weight", whiteWeightStr);

        JsonObject collectionDetails = new JsonObject();
        collectionDetails.add("red", redData);
        collectionDetails.add("yellow", yellowData);
        collectionDetails.add("blue", blueData);
        collectionDetails.add("white", whiteData);

        inputJson.add("collectionDetails", collectionDetails);
        // The timestamp is fixed when the payload is built, so a row queued offline keeps the time
        // of entry, not the time of upload.
        inputJson.addProperty("dateTime", Utils.Getdate1());

        if (Utils.haveNetworkConnection(getActivity())) {

            Utils.showprogress(getActivity(), getString(R.string.progress_submit));

            Call<JsonObject> call = NetworkService.getApiService(getActivity()).submitcollection(inputJson);

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    Utils.dismissprogress();
                    if (getActivity() == null) return;
                    try {

                        // A null body throws on this log call, before status is read, and falls
                        // into the catch's generic toast. A missing "status" key fails the same
                        // way.
                        Log.e("REsp", response.body().toString());

                        JsonObject resp = response.body();
                        boolean status = resp.get("status").getAsBoolean();

                        if (status) {
                            String message = resp.get("message").getAsString();

                            androidx.appcompat.app.AlertDialog.Builder builder1 = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
                            builder1.setMessage(message);
                            // The dialog cannot be dismissed by tapping outside it, so leaving it
                            // always goes through OK and the navigation home.
                            builder1.setCancelable(false);

                            builder1.setPositiveButton(
                                    R.string.title_OK,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            // Pops up to and including home before navigating
                                            // there, leaving a single home entry on the back
                                            // stack.
                                            Navigation.findNavController(view).navigate(R.id.navigation_home, null, new NavOptions.Builder().setPopUpTo(R.id.navigation_home, true).build());
                                        }
                                    });

                            androidx.appcompat.app.AlertDialog alert11 = builder1.create();
                            alert11.show();
                        } else {
                            Toast.makeText(getActivity(), R.string.toast_somethingWrong, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        Toast.makeText(getActivity(), R.string.toast_somethingWrong, Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Utils.dismissprogress();
                    if (getActivity() == null) return;
                    Toast.makeText(getActivity(), R.string.toast_somethingWrong, Toast.LENGTH_SHORT).show();
                }

            });

            // Runs right after the call is queued, before any response, so the log shows the
            // payload that was sent.
            Log.e("finajJson", inputJson.toString());

        } else {
            // Offline: queue the request locally for later upload
            String name = "";

            // This check is case-sensitive, unlike onClick's equalsIgnoreCase. A stored
            // "Generator" therefore takes the spinner branch, where a failure to read the
            // selection leaves the name "".
            if (Utils.getprefs(getActivity(), TempStore.userType, "").equals("generator")) {
                name = Utils.getprefs(getActivity(), TempStore.belongs_to, "");
            } else {
                try {
                    name = mspinnerHospital.getSelectedItem().toString();
                } catch (Exception ex) {
                }
            }
            // The pending row stores a newly created id, the display name and the exact JSON
            // string that would have been posted online.
            PendingTable pendingTable = new PendingTable(
                    Utils.createId(getActivity()),
                    name,
                    inputJson.toString());
            Utils.Insertdb(getActivity(), pendingTable);


            androidx.appcompat.app.AlertDialog.Builder builder1 = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
            builder1.setTitle(R.string.title_alert);
            builder1.setMessage(R.string.title_internet_connection_na);
            builder1.setCancelable(false);

            builder1.setPositiveButton(
                    R.string.title_OK,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            Navigation.findNavController(view).navigate(R.id.navigation_home, null, new NavOptions.Builder().setPopUpTo(R.id.navigation_home, true).build());
                        }
                    });
            androidx.appcompat.app.AlertDialog alert11 = builder1.create();
            alert11.show();


        }

    }

    /**
     * Returns true when red is inconsistent: zero bags with a non-zero weight, or bags with a zero
     * weight. Example: 0 and 0.0 give false, 3 and 0.0 give true, 0 and 1.2 give true. Text that
     * does not parse returns false, and negative values are not checked.
     */
    public boolean checkRedstatus() {
        boolean tempstatus = false;

        try {

            int redCountInt = Integer.parseInt(redBags.getText().toString());
            double redWeightDouble = Double.parseDouble(redWeight.getText().toString());
            Log.e("RedCounyStr", String.valueOf(redCountInt));
            Log.e("RedWeightStr", String.valueOf(redWeightDouble));

            if (redCountInt == 0) {
                if (redWeightDouble == 0.0) {
                    tempstatus = false;
                } else {
                    tempstatus = true;
                }
            } else {
                if (redWeightDouble == 0.0) {
                    tempstatus = true;
                } else {
                    tempstatus = false;
                }
            }

        } catch (Exception ex) {
        }

        return tempstatus;
    }

    /**
     * Applies the same count/weight agreement rule as the red check to the blue fields; unparsable
     * text returns false.
     */
    public boolean checkBluestatus() {
        boolean tempstatus = false;

        try {

            int blueCountInt = Integer.parseInt(blueBag.getText().toString());
            double blueWeightDouble = Double.parseDouble(blueWeight.getText().toString());

            if (blueCountInt == 0) {
                if (blueWeightDouble == 0.0) {
                    tempstatus = false;
                } else {
                    tempstatus = true;
                }
            } else {
                if (blueWeightDouble == 0.0) {
                    tempstatus = true;
                } else {
                    tempstatus = false;
                }
            }

        } catch (Exception ex) {
        }

        return tempstatus;
    }

    /**
     * Applies the same agreement rule to the yellow fields: true only when exactly one of count
     * and weight is zero.
     */
    public boolean checkYellowstatus() {
        boolean tempstatus = false;

        try {

            int yellowCountInt = Integer.parseInt(yellowBag.getText().toString());
            double yellowWeightDouble = Double.parseDouble(yellowWeight.getText().toString());

            if (yellowCountInt == 0) {
                if (yellowWeightDouble == 0.0) {
                    tempstatus = false;
                } else {
                    tempstatus = true;
                }
            } else {
                if (yellowWeightDouble == 0.0) {
                    tempstatus = true;
                } else {
                    tempstatus = false;
                }
            }

        } catch (Exception ex) {
        }

        return tempstatus;
    }
    /**
     * Applies the same agreement rule to the white fields; a parse failure on either field returns
     * false.
     */
    public boolean checkWhitestatus() {
        boolean tempstatus = false;

        try {

            int whiteCountInt = Integer.parseInt(whiteBag.getText().toString());
            double whiteWeightDouble = Double.parseDouble(whiteWeight.getText().toString());

            if (whiteCountInt == 0) {
                if (whiteWeightDouble == 0.0) {
                    tempstatus = false;
                } else {
                    tempstatus = true;
                }
            } else {
                if (whiteWeightDouble == 0.0) {
                    tempstatus = true;
                } else {
                    tempstatus = false;
                }
            }

        } catch (Exception ex) {
        }

        return tempstatus;
    }

    /**
     * Builds a payload like sendData's, but with the key "Is_ulb" instead of "isUlb", "isEdited"
     * fixed at true, an empty collection point id and list, and no "request_type". The address is
     * always taken from the address field.
     */
    public void SendULBData(View view) {
        String redWeightStr = redWeight.getText().toString();
        String blueWeightStr = blueWeight.getText().toString();
        String yellowWeightStr = yellowWeight.getText().toString();
        String whiteWeightStr = whiteWeight.getText().toString();

        String redCountstr = redBags.getText().toString();
        String blueCountstr = blueBag.getText().toString();
        String yellowCountstr = yellowBag.getText().toString();
        String whiteCountstr = whiteBag.getText().toString();

        String addressStr = et_address.getText().toString();

        JsonArray collection_list = new JsonArray();

        JsonObject inputJson = new JsonObject();
        inputJson.addProperty("version", Utils.get_App_version());
        inputJson.addProperty("platform", "Android");
        inputJson.addProperty("userID", Utils.getprefs(getActivity(), TempStore.userId, ""));
        inputJson.addProperty("isEdited", true);
        inputJson.addProperty("Is_ulb", true);
        inputJson.addProperty("address", addressStr);
        inputJson.addProperty("locationlat", latitudes);
        inputJson.addProperty("locationLong", longitudes);
        inputJson.addProperty("collectionPointID", "");
        inputJson.add("collection_list", collection_list);

        JsonObject redData = new JsonObject();
        redData.addProperty("count", redCountstr);
        redData.addProperty("weight", redWeightStr);

        JsonObject yellowData = new JsonObject();
        yellowData.addProperty("count", yellowCountstr);
        yellowData.addProperty("weight", yellowWeightStr);

        JsonObject blueData = new JsonObject();
        blueData.addProperty("count", blueCountstr);
        blueData.addProperty("weight", blueWeightStr);

        JsonObject whiteData = new JsonObject();
        whiteData.addProperty("count", whiteCountstr);
        whiteData.addProperty("weight", whiteWeightStr);

        JsonObject collectionDetails = new JsonObject();
        collectionDetails.add("red", redData);
        collectionDetails.add("yellow", yellowData);
        collectionDetails.add("blue", blueData);
        collectionDetails.add("white", whiteData);

        inputJson.add("collectionDetails", collectionDetails);
        inputJson.addProperty("dateTime", Utils.Getdate1());

    }


}
