/*
 * Drives a screen for issuing a fine either to an individual applicant or to a firm, chosen by the
 * boolean intent extra "FineReceivingUserType". On creation it builds the views, dialogs and
 * spinners, then handleIntent requests the fine categories. For an individual, that request's
 * success callback then requests the applicant's licenses, so the two loads always run in that
 * order. Picking a category stores its amount and bounds, resets the count to 1 and shows count
 * times amount as the total. Submitting checks the selections and that the total lies within the
 * category bounds, then posts through WsInvokerSingleton; a progress dialog is shown before each
 * request and hidden in its callbacks.
 */
package com.belnovan.psbd.Activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.android.volley.VolleyError;
import com.androidbuts.multispinnerfilter.KeyPairBoolData;
import com.androidbuts.multispinnerfilter.SingleSpinnerSearch;
import com.androidbuts.multispinnerfilter.SpinnerListener;
import com.google.gson.Gson;
import com.belnovan.psbd.Activities.shift.locations.model.em_detail.ApplicantLicense;
import com.belnovan.psbd.Activities.shift.locations.model.em_detail.EmployeeDetail;
import com.belnovan.psbd.Adapters.LocationAdapter;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.GenericDialogHelper;
import com.belnovan.psbd.Helper.PleaseWaitDialogSingleton;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Helper.RestKeys;
import com.belnovan.psbd.Helper.UtilHelper;
import com.belnovan.psbd.Interface.VolleyCallBack;
import com.belnovan.psbd.Model.Constant.FineCategories;
import com.belnovan.psbd.Model.Constant.PUser;
import com.belnovan.psbd.Model.Constant.PUserSinglton;
import com.belnovan.psbd.Model.Constant.license.Collection;
import com.belnovan.psbd.R;
import com.belnovan.psbd.WSconsumer.WsInvokerSingleton;
import com.belnovan.psbd.session.SessionActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the click listener for the back icon, the submit button and the date row, so
 * all three are told apart by view id in onClick.
 */
public class IssueFine extends SessionActivity implements View.OnClickListener {

	/**
	 * Created in initScreenViews before any request runs. It supplies the auth token sent with
	 * each request and the city lookup used for firm fines.
	 */
	private DatabaseHelper _db;

	private Dialog _dialogNetwork;
	/**
	 * Shown when an individual has no licenses. It offers to reopen this screen as a firm fine or
	 * to close it.
	 */
	private Dialog _FineDialog;
	private Spinner _spinner_location;
	private LinearLayout _spinner_license_ll2;
	private Spinner _spinner_license;
	private ImageView _img_increase_count, _img_decrease_count;
	private RelativeLayout _rl_fineCountLayout;
	private Dialog _stopIssuingFineDialog;
	private ImageView _ivBack;
	private EditText _et_incident_date, _et_fine_remarks, _et_fine_count_value;
	private TextView _tv_fine_Amount ;
	/**
	 * Filled from the location spinner only while requestedLocation is true. If it is not a key of
	 * emirateListHashMap, as when it is empty or the prompt row, issueFine sends emirate id 0.
	 */
	private String selected_location = "";
	private Calendar _mCurrentDate;
	public boolean isArabic = false;
	private String _date = "";
	private LinearLayout _llDate;
	/**
	 * Maps each emirate display name, in Arabic or English as isArabic chose when loading, to its
	 * id. Its keys fill the location spinner, and issueFine looks the chosen name up here.
	 */
	private HashMap<String, Integer> emirateListHashMap;
	/**
	 * Starts as an empty FineCategories, so FineSettingId has no value until a category is picked,
	 * and issueFine refuses to submit in that state. The spinner listener copies the id, amount
	 * and bounds in as strings.
	 */
	private FineCategories selectedFineCategory;
	private SingleSpinnerSearch singleSpinnerSearch;
	private Button submitFineBtn;
	private TextView labelSecurityNo;
	private TextView valueNo;
	private ScrollView _svParent;
	private CardView _cardView;
	private ViewSwitcher mAmountSwitcher;
	private TextView _spinner_locationTV;
	/**
	 * An empty string means no license is chosen. issueFine rejects an individual fine in that
	 * state, and the license listener sets it back to empty when the prompt row is picked.
	 */
	private String applicantLicenseId = "";
	/**
	 * Per-unit amount of the chosen category. The displayed total is the fine count times this
	 * value.
	 */
	private Integer selectedTypeFineAmount = 0;
	private Integer maximumFineAmount = 0;
	private Integer minimumFineAmount = 0;

	/**
	 * Set by the location text view's click handler. The spinner's selection listener copies the
	 * choice into selected_location and the text view only while this is true.
	 */
	private boolean requestedLocation;
	private LocationAdapter locationAdapter;
	private Boolean isCompanyFine;
	private Dialog navigateBackDialog;
	/**
	 * Maps each license label shown in the license spinner to its Collection. The label is the
	 * key, so two licenses with an identical label keep only the last Collection.
	 */
	private HashMap<String, Collection> hashMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		Log.d("IssueFine.class -->", "received new onCreate");
        setContentView(R.layout.activity_issue_fine);
        
        // Runs first because it creates _db, reads the language into isArabic and binds the views
        // that every later step and callback touch.
        initScreenViews();
        
        // Both dialogs must exist before handleIntent, because the fetch paths can show
        // _dialogNetwork or _FineDialog.
        initNetworkDialog();
		initFineDialog();
        
        initFineTypeSearchSpinner();

        // Relies on isArabic already being set, since it chooses which emirate names are loaded
        // into the spinner.
        initLocationSelectionSpinner();
        
		initLicenseSelectionSpinner();
 		
		setMaterialIcons();

		// Runs last, so the fetch callbacks it starts find the spinners and dialogs above already
		// built.
		handleIntent(getIntent());

    }

	/**
	 * A firm fine (extra true) labels the header with the company name, hides the card view and
	 * loads firm categories, with no license step. Otherwise it shows the applicant number and
	 * loads individual categories, whose callback then loads licenses. A missing name or number
	 * extra shows an empty value.
	 */
	private void handleIntent(Intent intent) {
        if(intent != null) {
			intent.getStringExtra("ApplicantOrCompanyId");
		}
		Boolean fineType = intent.getBooleanExtra("FineReceivingUserType", false);
		if(fineType) {
			labelSecurityNo.setText(R.string.nameTitle);
			if (intent.hasExtra("CompanyName")) {
                valueNo.setText(intent.getStringExtra("CompanyName"));
            } else {
				valueNo.setText("");
			}
			_cardView.setVisibility(View.GONE);
			fetchAllFineCategories(false);
		} else {
			labelSecurityNo.setText(R.string.applicant_no);
			if (intent.hasExtra("ApplicantNo")) {
                valueNo.setText(intent.getStringExtra("ApplicantNo"));
            } else {
				valueNo.setText("");
			}
			fetchAllFineCategories(true);
		}
	}

	/**
	 * Reruns the same set-up for the delivered intent, so the header labels and the category list
	 * follow its extras.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		Log.d("IssueFine.class -->", "received new intent");
		handleIntent(intent);
	}

	/**
	 * Requests the licenses of the id in the "ApplicantOrCompanyId" extra and fills the license
	 * spinner. It needs both network and location: with no network it shows the network dialog,
	 * and with network but location off it sends nothing. An empty license list opens _FineDialog,
	 * and a response that parses to no model schedules navigateBack.
	 */
	private void fetchAllLicense () {

		boolean isNetwork = UtilHelper.isNetworkAvailable(this);
		boolean isLocationOn = UtilHelper.isLocationEnabled(this);

		Intent intent = getIntent();
		String applicantOrCompanyId = "";
		if (intent != null) {
			applicantOrCompanyId = intent.getStringExtra("ApplicantOrCompanyId");
		}

		// The emirate argument of the license request is filled from the current user's PUserId.
		String emirateId = String.valueOf(PUserSinglton.getInstance(this).getCurrentUser().PUserId);
		String token = _db.getToken();

		if (isNetwork) {
			if (isLocationOn) {
				DiagnosticHelper.writeMemberEntry();

				try {

					// Shown before the request. Each callback below hides it as its first step, so
					// an error path cannot leave it on screen.
					PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog2(this);


					WsInvokerSingleton.getInstance ().getAllLicenseNew(IssueFine.this, applicantOrCompanyId, emirateId, token, new com.belnovan.psbd.Interface.VolleyCallBack() {
						@Override
						public void onSuccess(JSONObject obj) {
							PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
							// On Success
							DiagnosticHelper.writeMemberEntry();
							try {
								if (obj == null) {
									DiagnosticHelper.writeLine("Cannot parse into Get All individual fines as json response is empty");
								} else {
									Gson gson = new Gson();
									// Gson maps the whole response body onto EmployeeDetail, and
									// its license list drives the spinner contents.
									EmployeeDetail citizenModel = gson.fromJson(obj.toString(), EmployeeDetail.class);
									if (citizenModel != null) {
										if (citizenModel.getApplicantLicense().size() > 0) {
											List<String> categoryList = new ArrayList<>();
											 // Rebuilt on each load, so labels from an earlier
											 // response no longer resolve to a license.
											 hashMap = new HashMap<>();
											// The prompt goes in at position 0, and the license
											// listener treats position 0 as no license chosen.
											categoryList.add(getString(R.string.select_license));


											for (ApplicantLicense itemList : citizenModel.getApplicantLicense()) {
												Collection collection = itemList.wrap();
												StringBuilder data = new StringBuilder();
												String nameEn = collection.getLicenseCategoryNameEn();
												String nameAr = collection.getLicenseCategoryNameAr();
												String typeEn = collection.getLicenseTypeNameEn();
												String typeAr = collection.getLicenseTypeNameAr();
												// Builds the label as category name, a dash, then
												// type name, in the display language. For example,
												// category "A" with type "B" becomes "A - B".
												data.append(isArabic ? nameAr : nameEn).append(" - ").append( isArabic ? typeAr : typeEn);

												categoryList.add(data.toString());
												// The same label string is the key the license
												// listener uses to get the chosen Collection back.
												hashMap.put(data.toString(), collection);
											}

											ArrayAdapter emirate_adapter = new ArrayAdapter<String>(IssueFine.this, R.layout.license_view, categoryList);
											_spinner_license.setAdapter(emirate_adapter);
										} else {
											// The isShowing check stops a second show call on a
											// dialog that is already open.
											if (!_FineDialog.isShowing()) {
												_FineDialog.show();
											}
										}
									} else {
										// Posts to the main looper with a 500 ms delay, after
										// which runnable opens the dialog that closes this screen.
										new Handler(Looper.getMainLooper()).postDelayed(runnable, 500);

									}
								}
							} catch (Exception e) {
								PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
								DiagnosticHelper.writeException(e);
							}
							DiagnosticHelper.writeMemberExit();
						}
						@Override
						public void onError(VolleyError e) {
							// On Error
							DiagnosticHelper.writeException(e);
							PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
							// Volley leaves networkResponse null when no HTTP response arrived, so
							// that case falls through to the generic server error. Only a 401 ends
							// the session.
							if (e.networkResponse != null && e.networkResponse.statusCode == 401) {
								onSessionExpired();
							} else {
								GenericDialogHelper.showGenericDialog(IssueFine.this, getResources().getString(R.string.error_server_not_responding));
							}
						}
					});
				} catch (Exception e) {
					PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
					DiagnosticHelper.writeException(e);
				}
			}
		} else
		{ _dialogNetwork.show(); }
		DiagnosticHelper.writeMemberExit();
	}



	/**
	 * Shared by the delayed post in fetchAllLicense. It shows the missing-fines dialog, whose
	 * button finishes the activity.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			navigateBack(R.string.issueFineTitle,R.string.issueFinesMissing);
		}
	};

    /**
     * Requests the fine categories for individuals or firms, passing language code 2 for Arabic
     * and 1 for English. A positive "NumberOfRecords" with a non-empty "Collection" array goes to
     * getFineType. The same callback then starts the license load for individuals or hides the
     * license row for firms. This happens even when the category response was null or empty, but
     * not when reading the JSON throws.
     */
    private void fetchAllFineCategories(final boolean isIndividual) {

        boolean isNetwork = UtilHelper.isNetworkAvailable(this);
		boolean isLocationOn = UtilHelper.isLocationEnabled(this);
		String token = _db.getToken();
		if (isNetwork) {
			if (isLocationOn) {
                DiagnosticHelper.writeMemberEntry();
               
			    try {
			        
					PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog2(this);


					WsInvokerSingleton.getInstance ().
							getAllFineCategories(IssueFine.this, token, isIndividual, isArabic ? 2 : 1, new com.belnovan.psbd.Interface.VolleyCallBack() {

							@Override
								public void onSuccess(JSONObject obj) {
									PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
							        // On Success
                                    DiagnosticHelper.writeMemberEntry();
                                    try {
                                        if (obj == null) {
                                            DiagnosticHelper.writeLine("Cannot parse into Get All individual fines as json response is empty");
                                        } else {
											// getInt throws if "NumberOfRecords" is missing. The
											// catch below then logs it, and the license step after
											// it is skipped.
											int numberOfRecords = obj.getInt ("NumberOfRecords");
											if (numberOfRecords > 0) {
												JSONArray obData = obj.getJSONArray("Collection");

												if (obData != null && obData.length() > 0) {
													getFineType(obData);
												}
											}
                                        }
										// The license request starts only here, after the category
										// progress dialog has been hidden. fetchAllLicense then
										// shows its own.
										if (isIndividual) {
											fetchAllLicense();
										} else {
											_spinner_license_ll2.setVisibility(View.GONE);
										}
                                    } catch (Exception e) {
										PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                                        DiagnosticHelper.writeException(e);
                                    }
                                    DiagnosticHelper.writeMemberExit();
							    }
							@Override
								public void onError(VolleyError e) {
							        // On Error
                                    DiagnosticHelper.writeException(e);
									PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
									if (e.networkResponse != null && e.networkResponse.statusCode == 401) {
                    	                onSessionExpired();
                                    } else {
                                        GenericDialogHelper.showGenericDialog(IssueFine.this, getResources().getString(R.string.error_server_not_responding));
                                    }
							    }
						  });
			        } catch (Exception e) {
						PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
			            DiagnosticHelper.writeException(e);
			        }
		    }
		} else { _dialogNetwork.show(); }

        DiagnosticHelper.writeMemberExit();
	}

	/**
	 * Loads firm categories from the key named by
	 * RestKeys.RES_DETAIL_OF_GET_ALL_FIRM_FINE_CATEGORIES, sending no token, and fills the same
	 * searchable spinner through getFineType. A null body or a null value under that key is only
	 * logged. Every error, whatever its status, shows the generic server message.
	 */
	private void fetchAllFirmFineCategories() {
		boolean isNetwork = UtilHelper.isNetworkAvailable(this);
		boolean isLocationOn = UtilHelper.isLocationEnabled(this);

		if (isNetwork) {
			if (isLocationOn) {
				DiagnosticHelper.writeMemberEntry();
				try {
					PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog2(this);

					WsInvokerSingleton.getInstance().
							getAllFirmFineCategories(IssueFine.this, new com.belnovan.psbd.Interface.VolleyCallBack() {

								@Override
								public void onSuccess(JSONObject obj) {
									PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
									// On Success
									DiagnosticHelper.writeMemberEntry();
									try {
										if (obj == null || obj.isNull (RestKeys.RES_DETAIL_OF_GET_ALL_FIRM_FINE_CATEGORIES)) {
											DiagnosticHelper.writeLine("Cannot parse into Get All individual fines as json response is empty");
										} else {
											JSONArray obData = obj.getJSONArray (RestKeys.RES_DETAIL_OF_GET_ALL_FIRM_FINE_CATEGORIES);
											if (obData != null && obData.length() > 0) {
												getFineType(obData);
											}
										}
									} catch (Exception e) {
										PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
										DiagnosticHelper.writeException(e);
									}
									DiagnosticHelper.writeMemberExit();
								}

								@Override
								public void onError(VolleyError e) {
									// On Error
									DiagnosticHelper.writeException(e);
									PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
									GenericDialogHelper.showGenericDialog(IssueFine.this, getResources().getString(R.string.error_server_not_responding));
								}
							});
				} catch (Exception e) {
					PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
					DiagnosticHelper.writeException(e);
				}
			}
		} else {
			_dialogNetwork.show();
		}

		DiagnosticHelper.writeMemberExit();
	}

    /**
     * Reuses the network dialog layout with new text. The button with id wifiSetting is relabelled
     * Yes and the one with id mobileSetting is relabelled No, so the variable names are swapped
     * relative to their labels.
     */
    public void initFineDialog() {

		DiagnosticHelper.writeMemberEntry();
        try {
            _FineDialog = new Dialog(this);
            _FineDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            _FineDialog.setContentView(R.layout.network_dialogue);

			Button btnYes = (Button) _FineDialog.findViewById(R.id.mobileSetting);
			Button btnNo = (Button) _FineDialog.findViewById(R.id.wifiSetting);

			btnNo.setText(R.string.yes);
            btnYes.setText(R.string.no);
			TextView textView = (TextView) _FineDialog.findViewById(R.id.text_viewer_dialogue);
            textView.setText(R.string.go_to_company_fine);

            btnNo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Go to Company Fine
					Intent viewIntent = getIntent();
					// Writes the firm flag into the activity's own intent object. Any later
					// getIntent read, such as the one in onClick, therefore sees a firm fine.
					viewIntent.putExtra("FineReceivingUserType", true);
					viewIntent.setFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(viewIntent);
					_FineDialog.dismiss();
                }
            });

            btnYes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
					// Finishing first and dismissing after is harmless here, since the dialog
					// belongs to this activity.
					finish();
					_FineDialog.dismiss();
                }
            });

		} catch (Exception e) {
			DiagnosticHelper.writeException(e);
		}

		DiagnosticHelper.writeMemberExit();
	}
    
    
    /**
     * Builds the dialog shown whenever a request is attempted without network. One button opens
     * the data-usage settings and the other opens Wi-Fi settings, and each dismisses the dialog.
     */
    public void initNetworkDialog() {
    
         DiagnosticHelper.writeMemberEntry();
		try {
	        _dialogNetwork = new Dialog (this);
	        _dialogNetwork.requestWindowFeature (Window.FEATURE_NO_TITLE);
	        _dialogNetwork.setContentView (R.layout.network_dialogue);
	        
	        Button btnMobile = (Button) _dialogNetwork.findViewById (R.id.mobileSetting);
		   	Button btnWifi = (Button) _dialogNetwork.findViewById (R.id.wifiSetting);
		   	
		   	btnMobile.setOnClickListener (new View.OnClickListener() { 
		   		public void onClick (View v) {
		   			
		   			Intent intent = new Intent (Intent.ACTION_MAIN);
	            	// Opens the data-usage screen of the stock settings app by component name. A
	            	// device without that component makes startActivity throw, which is logged.
	            	intent.setComponent (new ComponentName ("com.android.settings",
	            			"com.android.settings.Settings$DataUsageSummaryActivity"));
		   			try {
		   				startActivity (intent);
		   			} catch (ActivityNotFoundException e) {
		   				DiagnosticHelper.writeException(e);
		   			}
		   		    _dialogNetwork.dismiss();
		   		} 
		   	});
		   	
		   	btnWifi.setOnClickListener (new View.OnClickListener() { 
		        public void onClick (View v) {
		        	// Opens the system Wi-Fi settings screen through its standard action.
		        	startActivity (new Intent (Settings.ACTION_WIFI_SETTINGS));
		            _dialogNetwork.dismiss();
		        } 
		   	});
		} catch (Exception e) {
             DiagnosticHelper.writeException(e);
         }
        DiagnosticHelper.writeMemberExit();
        
    }


    private void setMaterialIcons(){
        
          _ivBack.setImageResource(R.drawable.ic_action_back);
   
    }
    
    
    /**
     * Binds the views and click listeners, creates the database helper, reads the language
     * preference, fills in today's date and builds the discard-confirmation dialog. The order
     * matters for onCreate, because later steps read _db and isArabic.
     */
    private void initScreenViews() {

		_svParent = (ScrollView) findViewById (R.id.svParent);
		// Walks the whole tree under the scroll view, so that touching anything other than a text
		// field or spinner hides the soft keyboard.
		setupUI (_svParent);

		_cardView = (CardView) findViewById(R.id.cardView);

        _db = new DatabaseHelper(this);

        selectedFineCategory = new FineCategories();

        _tv_fine_Amount  = (TextView) findViewById(R.id.tv_fine_amount);
        mAmountSwitcher = (ViewSwitcher) findViewById(R.id.amount_switcher);

		_tv_fine_Amount .setText("");

		_ivBack = (ImageView) findViewById(R.id.ivBack);
		_ivBack.setOnClickListener (this);
        submitFineBtn = (Button) findViewById(R.id.btn_submit_fine);
        submitFineBtn.setOnClickListener(this);
		_llDate = (LinearLayout)findViewById(R.id.llDate);
		_llDate.setOnClickListener(this);
        _spinner_license_ll2 = (LinearLayout)findViewById(R.id.licensell);
        _rl_fineCountLayout = (RelativeLayout) findViewById(R.id.fineCountLayout);
        // The count row stays hidden until a fine category is picked. animateFineCountVisibility
        // then fades it in.
        _rl_fineCountLayout.setVisibility(View.GONE);

		labelSecurityNo = (TextView) findViewById(R.id.label1);
		valueNo = (TextView) findViewById(R.id.value1);
		_et_incident_date = (EditText) findViewById(R.id.et_incident_date);
		_et_incident_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setAndDisplayDate();
			}
		});
		_et_fine_remarks = (EditText) findViewById(R.id.et_fine_remarks);
		_et_fine_count_value = (EditText) findViewById(R.id.et_fine_count_value);
		// Keeps the total in step with the count field. Text "0" is cleared, and that clearing
		// fires the watcher again with empty text, which is ignored. Empty text leaves the last
		// total on screen, and any other text recomputes it.
		_et_fine_count_value.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!s.toString().equals("")) {
					if (s.toString().equals("0")) {
						_et_fine_count_value.setText("");
					} else {
						updateFineAmountToBeIssued();
					}
				}
			}
		});

        PsbdPrefs prefs = new PsbdPrefs (IssueFine.this);

		// isArabic is fixed here for the screen's lifetime. It chooses the emirate names, the fine
		// names, the license labels and the language code sent with the category request.
		if (prefs.getLanguage()) {
			isArabic = true ;
		} else {
			isArabic = false;
		}
		// Fills today's date as dd-MM-yyyy, the same pattern that the date picker writes and the
		// submit methods read.
		populateDefaultDate();
        
        initAlertDialog();
        
	}

	/**
	 * The total is the count times the per-unit amount; for example, count 3 with amount 200 shows
	 * "600". parseInt throws on empty or non-numeric text, which is why the watcher calls this
	 * only for non-empty text. The int product wraps on very large counts.
	 */
	private void updateFineAmountToBeIssued() {
        Integer fineCount = Integer.parseInt(String.valueOf(_et_fine_count_value.getText()));
        Integer fineAmount = fineCount * selectedTypeFineAmount;
        _tv_fine_Amount.setText(fineAmount.toString());
    }

	/**
	 * Position 0 is the prompt row and clears applicantLicenseId. Any other row looks its label up
	 * in hashMap and stores that Collection's id as a string.
	 */
	private void initLicenseSelectionSpinner() {


		_spinner_license = (Spinner) findViewById(R.id.spinner_license);
		DiagnosticHelper.writeMemberEntry ();
		DiagnosticHelper.writeMemberExit ();

		_spinner_license.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position != 0) {
					// Get selected text from spinner
					String mCurrentItem = ((ArrayAdapter<String>) parent.getAdapter()).getItem(position);
					Collection selectedIndividualLicense;
					selectedIndividualLicense = hashMap.get(mCurrentItem);
					applicantLicenseId = String.valueOf(selectedIndividualLicense.getId());
				} else {
					applicantLicenseId = "";
                }
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
            }
		});

	}

	/**
	 * The text view is the visible field. Tapping it sets requestedLocation and opens the real
	 * spinner through a post, so the spinner opens after this setup finishes. The spinner lists
	 * the prompt followed by the emirate names.
	 */
	private void initLocationSelectionSpinner () {
		_spinner_location = (Spinner) findViewById(R.id.spinner_location);
		_spinner_locationTV = (TextView) findViewById(R.id.spinner_location_et);

		_spinner_locationTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				requestedLocation = true;
				_spinner_location.postDelayed(new Runnable() {
					@Override
					public void run() {
						_spinner_location.requestFocus();
						_spinner_location.performClick();
					}
				}, 0);
			}
		});

		// Clicked during setup, so requestedLocation is already true and the spinner opening is
		// queued. The queued runnable runs after the adapter below has been set.
		_spinner_locationTV.performClick();

        DiagnosticHelper.writeMemberEntry ();
        try {

			ArrayList<String> categoryList = new ArrayList<>();
			emirateListHashMap = new DatabaseHelper(this).getEmirates(isArabic);
			Set<String> emirateList = new HashSet<>();
			// The HashSet drops duplicate names but gives no fixed order, so the order of emirates
			// in the list is unspecified. The prompt still stays at position 0 because it is added
			// first.
			emirateList.addAll(emirateListHashMap.keySet());
			categoryList.add(getString(R.string.select_location));
			categoryList.addAll(emirateList);

			locationAdapter = new LocationAdapter(this, categoryList);
			_spinner_location.setAdapter (locationAdapter);

		} catch (Exception e) {
			DiagnosticHelper.writeException(e);
		}
        DiagnosticHelper.writeMemberExit ();

		_spinner_location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Get selected text from spinner
				String mCurrentItem = _spinner_location.getSelectedItem()
						.toString();

				// The prompt row passes this check too, so selecting it puts the prompt text into
				// selected_location. issueFine then finds no matching key and sends id 0.
				if (requestedLocation) {
					selected_location = mCurrentItem;
					_spinner_locationTV.setText(selected_location);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// Clears the visible field when the spinner reports that nothing is selected.
				_spinner_locationTV.setText("");
			}
		});
	}

	/**
	 * Only binds the view; its items arrive later from getFineType once categories load.
	 */
	private void initFineTypeSearchSpinner() {
        singleSpinnerSearch = (SingleSpinnerSearch) findViewById(R.id.singleSpinnerSearch);

	}

    /**
     * Turns each JSON category into a KeyPairBoolData labelled "FineNo - name", with the name in
     * the display language. A missing FineNo gives " - name". Any null field is skipped and keeps
     * the object's default. It then replaces the spinner's items and installs the selection
     * listener.
     */
    private void getFineType (JSONArray obData) throws JSONException {
		List<KeyPairBoolData> listArray = new ArrayList<>();
		for (int index = 0; index < obData.length(); ++index) {
			JSONObject fineCategogyFromJson = obData.getJSONObject(index);
			KeyPairBoolData fineCategory = new KeyPairBoolData();

			{
				String nameKey = RestKeys.FIELD_INCIDENT_NUMBER;
				if (isArabic) {
					nameKey = "FineNameAr";
				} else {
					nameKey = "FineNameEn";
				}

				// A category with a null name in the chosen language gets no name set on its item.
				if (!fineCategogyFromJson.isNull(nameKey)) {
					String fineNo = fineCategogyFromJson.has("FineNo") ? fineCategogyFromJson.getString("FineNo") : "";
					fineCategory.setName(fineNo + " - " + fineCategogyFromJson.getString (nameKey));
				}

				if (!fineCategogyFromJson.isNull ("Id")) {
					fineCategory.setId(fineCategogyFromJson.getLong("Id"));
				}

				if(!fineCategogyFromJson.isNull("EditableFlag")) {
					fineCategory.setFineCountEditable(fineCategogyFromJson.getBoolean("EditableFlag"));
				}

				if(!fineCategogyFromJson.isNull("DefaultAmount")) {
					fineCategory.setFineAmount(fineCategogyFromJson.getInt("DefaultAmount"));
				}

				if (!fineCategogyFromJson.isNull("MaximumValue")) {
					fineCategory.setMaximumValue(fineCategogyFromJson.getInt("MaximumValue"));
				}

				if (!fineCategogyFromJson.isNull("MinimumValue")) {
					fineCategory.setMinimumValue(fineCategogyFromJson.getInt("MinimumValue"));
				}

				fineCategory.setSelected(false);

				listArray.add(fineCategory);
			}
		}

		singleSpinnerSearch.setItems(listArray, -1, new SpinnerListener() {
			@Override
			public void onItemsSelected(List<KeyPairBoolData> items) {

				// Applies each selected item in list order, so if more than one is reported
				// selected, the last one decides the stored category and the UI.
				for (int i = 0; i < items.size(); i++) {
					if (items.get(i).isSelected()) {
						// Stored as strings; the submit methods parse MaximumValue and
						// MinimumValue back with Integer.valueOf.
						selectedFineCategory.FineSettingId = String.valueOf(items.get(i).getId());
                        selectedFineCategory.DefaultAmount = String.valueOf(items.get(i).getFineAmount());
                        selectedFineCategory.MaximumValue = String.valueOf(items.get(i).getMaximumValue());
                        selectedFineCategory.MinimumValue = String.valueOf(items.get(i).getMinimumValue());
                        updateUIWhenFineTypeChanged(items.get(i));

						Log.i("SingleSpinner Search", i + " : " + items.get(i).getName()
								+ " : " + items.get(i).isSelected());
					}
				}
			}
		});
	}


	private void populateDefaultDate(){

		Date date = Calendar.getInstance ().getTime ();
		SimpleDateFormat dateFormat = new SimpleDateFormat ("dd-MM-yyyy");
		String default_date = dateFormat.format (date);
		_et_incident_date.setText(default_date);

	}


	/**
	 * Stores the amount and bounds, reveals the count row, and greys out and disables the count
	 * field when the category does not allow editing. It then resets the count to 1. For example,
	 * DefaultAmount 500 shows a total of "500".
	 */
	private void updateUIWhenFineTypeChanged(KeyPairBoolData data) {
        selectedTypeFineAmount = data.getFineAmount();
        maximumFineAmount = data.getMaximumValue();
        minimumFineAmount = data.getMinimumValue();

		animateFineCountVisibility();

        if(data.isFineCountEditable()) {
            _rl_fineCountLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else {
            _rl_fineCountLayout.setBackgroundColor(getResources().getColor(R.color.esri_lightest_gray));
        }

        _et_fine_count_value.setEnabled(data.isFineCountEditable());
        // Setting "1" fires the TextWatcher, which already recomputes the total. The explicit call
        // below repeats the same result.
        _et_fine_count_value.setText("1");

		// The switcher flips only on the first pick; later picks keep the amount view.
		if (mAmountSwitcher.getDisplayedChild() == 0) { // if the switcher is on its first child
			mAmountSwitcher.showNext(); // go to the amount view
		}

        updateFineAmountToBeIssued();


	}

	/**
	 * Fades in from alpha 0 only when the row is not yet visible, so later category changes do not
	 * replay the animation.
	 */
	private void animateFineCountVisibility() {
		if (_rl_fineCountLayout.getVisibility() != View.VISIBLE) {
			_rl_fineCountLayout.setAlpha(0f);
			_rl_fineCountLayout.setVisibility(View.VISIBLE);
			_rl_fineCountLayout.animate().alpha(1f);
		}
	}

	@Override
    public void onClick (View v) {

        switch (v.getId()) {

            case R.id.ivBack:
				showAlertDialog (getResources ().getString (R.string.disCardFineSubmission));
        	    break;
            case R.id.btn_submit_fine:

				Intent intent = getIntent();
				// The flag comes from the activity's current intent object. That object is also
				// updated by the company-fine button in _FineDialog.
				Boolean isFineIssuedToFirm = intent.getBooleanExtra("FineReceivingUserType", false);

				if (isFineIssuedToFirm) {
					issueFine (false);
				} else {
					issueFine (true);
				}

				break;
			case R.id.llDate:

				setAndDisplayDate();
				break;
			default:
			break;
        } // switch
    }
    
    /**
     * The back key opens the discard confirmation instead of leaving. Other keys return false
     * without passing through the superclass.
     */
    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event) {
        
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
        	   
            showAlertDialog (getResources ().getString (R.string.disCardFineSubmission));
            return true;
        }
        return false;
    }


	/**
	 * Checks that a category and remarks are present and that the total lies within the category
	 * bounds. It then resolves the location through _db, turns the date into epoch milliseconds
	 * and posts a firm fine with the user's ServiceCentreRefId. A non-zero numeric result shows
	 * success with that number appended, and an empty or zero result shows failure.
	 */
	private void issueFineForCompany() {
		String fineTypeId = selectedFineCategory.FineSettingId;
		String incidentRemarks = _et_fine_remarks.getText().toString();
		if (fineTypeId == null || TextUtils.isEmpty (fineTypeId)) {
			GenericDialogHelper.showGenericDialog(this, getResources().getString(R.string.select_fine_description));
			return;
		}

		if (incidentRemarks == null || TextUtils.isEmpty (incidentRemarks)) {
			GenericDialogHelper.showGenericDialog(this, getResources().getString(R.string.enter_fine_remarks));
			return;
		}

		String enteredAmount = _tv_fine_Amount.getText().toString();

		// The total must lie between the bounds inclusive. For example, with minimum 100 and
		// maximum 1000, a total of 1200 is rejected and the message quotes 1200, 1000 and 100.
		if (Integer.valueOf (enteredAmount) > Integer.valueOf (selectedFineCategory.MaximumValue) ||
				Integer.valueOf(enteredAmount) < Integer.valueOf (selectedFineCategory.MinimumValue)) {
			GenericDialogHelper.showGenericDialog(this, getResources().getString(R.string.fine_amount_validation_text1) + enteredAmount +
					getResources ().getString (R.string.fine_amount_validation_text2) + selectedFineCategory.MaximumValue +
					getResources ().getString (R.string.fine_amount_validation_text3) + selectedFineCategory.MinimumValue +
					getResources ().getString (R.string.fine_amount_validation_text4));
			return;
		}

        String village = String.valueOf(_db.getCityTypeId(selected_location.toString(), isArabic));
        PUser user = PUserSinglton.getInstance(IssueFine.this).getCurrentUser();
		String userId = String.valueOf(user.PUserId);
        String fineSettingId = selectedFineCategory.FineSettingId;
        String fineCount = _et_fine_count_value.getText().toString();

        Intent intent = getIntent();
        String companyId = intent.getStringExtra("ApplicantOrCompanyId");
        String serviceIdForLicense = user.ServiceCentreRefId;
        long incidentDate = 0;
		if (!_et_incident_date.getText().toString().isEmpty()) {
			// Appends a fixed time to the picked date and parses it in the device time zone. A
			// parse failure is logged and leaves incidentDate at 0.
			String strDate = _et_incident_date.getText().toString() + " " + "00:00 am";
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm aa", Locale.ENGLISH);
				Date mDate = sdf.parse(strDate);
				incidentDate = mDate.getTime();
			} catch (Exception e) {
				DiagnosticHelper.writeException(e);
			}
		}

        if (UtilHelper.isNetworkAvailable (IssueFine.this)) {

            PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog2(IssueFine.this);
                    WsInvokerSingleton.getInstance().submitFirmFine(IssueFine.this, userId,
                            enteredAmount, incidentRemarks, fineSettingId, incidentDate,
                            village, fineCount, companyId, serviceIdForLicense, new com.belnovan.psbd.Interface.VolleyCallBack() {
                        @Override
                        public void onSuccess(JSONObject result) {

                            DiagnosticHelper.writeMemberEntry ();

                            try {
                                PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                                String resultMsg = result.getString(RestKeys.RES_DETAIL_OF_GET_FIRM_FINE_SUBMITTED_RESULT);
                                if (TextUtils.isEmpty(resultMsg)) {
                                    String message = getResources().getString(R.string.incidentfailed);
                                    String title = getResources ().getString (R.string.issueFineTitle);
                                    GenericDialogHelper.showGenericDialogExit(IssueFine.this, title , message, false);
                                    return;
                                } else {
                                    // parseInt throws on a non-numeric result; the catch below
                                    // then logs it without showing any dialog.
                                    if (resultMsg != null && Integer.parseInt(resultMsg) != 0) {
                                        String message = getResources ().getString (R.string.firm_fine_issue_successful)+ " " + resultMsg ;
                                        String title = getResources ().getString (R.string.issueFineTitle);
                                        GenericDialogHelper.showGenericDialogToFineMainScreen (IssueFine.this, title,message,true);

                                    } else {

                                        String message = getResources ().getString (R.string.incidentfailed)+ " " + resultMsg;
                                        String title = getResources ().getString (R.string.issueFineTitle);
                                        GenericDialogHelper.showGenericDialogExit(IssueFine.this, title , message, false);
                                    }
								}
						    } catch (Exception e) {
								PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                                DiagnosticHelper.writeException(e);
							}
                            DiagnosticHelper.writeMemberExit ();
						}
						@Override
						public void onError(VolleyError e) {
						    PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                            DiagnosticHelper.writeException(e);
                            String message = getResources().getString(R.string.incidentfailed);
                            String title = getResources().getString(R.string.issueFineTitle);
                            GenericDialogHelper.showGenericDialogExit(IssueFine.this, title , message, false);
						}
                });



        } else { _dialogNetwork.show(); }

    }


    /**
     * Requires a license for individuals, a chosen category, and a total within the category
     * bounds. It then maps the location to an emirate id, attaches the picked date with the
     * current clock time, and posts the fine with the token. A non-zero "fineId" shows the success
     * message, wording it by fine kind, and moves to the main fine screen; anything else shows
     * failure.
     */
    private void issueFine(final boolean isFineOnIndividual) {
        String fineTypeId = selectedFineCategory.FineSettingId;
        String incidentRemarks = _et_fine_remarks.getText().toString();

        if (isFineOnIndividual) {
            if (applicantLicenseId == null || applicantLicenseId.trim().isEmpty()) {
                GenericDialogHelper.showGenericDialog(this, getResources().getString(R.string.select_license));
                return;
            }
        }
        if (fineTypeId == null || TextUtils.isEmpty (fineTypeId)) {
            GenericDialogHelper.showGenericDialog(this, getResources().getString(R.string.select_fine_description));
            return;
        }

        if (incidentRemarks == null || TextUtils.isEmpty (incidentRemarks)) {
        }

        String enteredAmount = _tv_fine_Amount.getText().toString();

        if (Integer.valueOf (enteredAmount) > Integer.valueOf (selectedFineCategory.MaximumValue) ||
                Integer.valueOf(enteredAmount) < Integer.valueOf (selectedFineCategory.MinimumValue)) {
            GenericDialogHelper.showGenericDialog(this, getResources().getString(R.string.fine_amount_validation_text1) + enteredAmount +
                    getResources ().getString (R.string.fine_amount_validation_text2) + selectedFineCategory.MaximumValue +
                    getResources ().getString (R.string.fine_amount_validation_text3) + selectedFineCategory.MinimumValue +
                    getResources ().getString (R.string.fine_amount_validation_text4));
            return;
        }

        Integer emirateId = 0;

        // A location that is not a key, such as an empty one or the prompt row, keeps emirate id
        // 0.
        if (emirateListHashMap.containsKey(selected_location)) {
            emirateId = emirateListHashMap.get(selected_location);
        }

        String village = String.valueOf(emirateId);
        String userId = String.valueOf(PUserSinglton.getInstance(IssueFine.this).getCurrentUser().PUserId);
        String fineSettingId = selectedFineCategory.FineSettingId;
        String fineCount = _et_fine_count_value.getText().toString();

        String applicantOrCompanyId;
        Intent intent = getIntent();
        // Individuals always use "ApplicantOrCompanyId". Firms prefer
        // "ApplicantOrCompanyIdFromShift" when that extra is present.
        if (isFineOnIndividual) {
            applicantOrCompanyId = intent.getStringExtra("ApplicantOrCompanyId");
        } else {
            if (! intent.hasExtra("ApplicantOrCompanyIdFromShift")) {
                applicantOrCompanyId = intent.getStringExtra("ApplicantOrCompanyId");
            } else {
                applicantOrCompanyId = intent.getStringExtra("ApplicantOrCompanyIdFromShift");
            }
        }
        String incidentDate = "";
        if (!_et_incident_date.getText().toString().isEmpty()) {
            // Joins the picked date with the current clock time, as in "dd-MM-yyyy 02:15 PM",
            // before UtilHelper converts it to UTC. The AM/PM marker follows the device's default
            // locale.
            String strDate = _et_incident_date.getText().toString() + " " + new SimpleDateFormat("hh:mm aa").format(new Date());
            incidentDate = UtilHelper.convertStringToUTC(strDate).toString();
        }

        String token = _db.getToken();
        if (UtilHelper.isNetworkAvailable (IssueFine.this)) {

            PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog2(IssueFine.this);

            WsInvokerSingleton.getInstance().submitFine(IssueFine.this, isFineOnIndividual, userId,
                    enteredAmount, incidentRemarks, fineSettingId, incidentDate,
                    village, fineCount, applicantOrCompanyId, applicantLicenseId, token, new com.belnovan.psbd.Interface.VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject result) {

                    DiagnosticHelper.writeMemberEntry ();
                    try {

                        PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                        // getInt throws if "fineId" is missing. The catch then logs it and no
                        // result dialog appears.
                        String resultCode = String.valueOf(result.getInt("fineId"));

                        if (TextUtils.isEmpty(resultCode)) {
                            String message = getResources().getString(R.string.incidentfailed);
                            String title = getResources ().getString (R.string.issueFineTitle);
                            GenericDialogHelper.showGenericDialogExit(IssueFine.this, title , message, false);
                            return;
                        } else {
                            if (resultCode != null && Integer.parseInt(resultCode) != 0) {
                                String message = isFineOnIndividual ? getResources ().getString (R.string.fine_issue_successful)+ " " + resultCode :
                                        getResources ().getString (R.string.firm_fine_issue_successful)+ " " + resultCode ;
                                String title = getResources ().getString (R.string.issueFineTitle);
                                GenericDialogHelper.showGenericDialogToFineMainScreen (IssueFine.this, title,message,true);

                            } else {

                                String message = getResources ().getString (R.string.incidentfailed)+ " " + resultCode;
                                String title = getResources ().getString (R.string.issueFineTitle);
                                GenericDialogHelper.showGenericDialogExit(IssueFine.this, title , message, false);
                            }
                        }
                    } catch (Exception e) {
                        PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                        DiagnosticHelper.writeException(e);
                    }
                    DiagnosticHelper.writeMemberExit ();
                }
                @Override
                public void onError(VolleyError e) {
                    PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                    DiagnosticHelper.writeException(e);
                    // Only a 401 ends the session. Every other failure shows the failed-incident
                    // dialog.
                    if (e.networkResponse != null && e.networkResponse.statusCode == 401) {
                        onSessionExpired();
                    } else {

                        String message = getResources().getString(R.string.incidentfailed);
                        String title = getResources().getString(R.string.issueFineTitle);
                        GenericDialogHelper.showGenericDialogExit(IssueFine.this, title, message, false);
                    }
                }
            });
        } else {
            _dialogNetwork.show();
        }
    }

    /**
     * Builds the discard confirmation once. It cannot be cancelled by tapping outside, the button
     * labelled Yes finishes the screen and the one labelled No dismisses it. showAlertDialog sets
     * its message each time it opens.
     */
    public void initAlertDialog() {

    	DiagnosticHelper.writeMemberEntry ();
        try {
            _stopIssuingFineDialog = new Dialog (this);
            _stopIssuingFineDialog.setCancelable(false);
            _stopIssuingFineDialog.requestWindowFeature (Window.FEATURE_NO_TITLE);
            _stopIssuingFineDialog.setContentView (R.layout.network_dialogue);
            
            Button btnWifi = (Button) _stopIssuingFineDialog.findViewById (R.id.wifiSetting);
        	Button btnMobile = (Button) _stopIssuingFineDialog.findViewById (R.id.mobileSetting);

        	btnWifi.setText(getResources ().getString(R.string.btNo));
        	btnMobile.setText(getResources ().getString(R.string.btYes));
        	
        	btnMobile.setOnClickListener (new View.OnClickListener() {
        		public void onClick (View v) {
        			finish();
        		}
        	});
        	
        	btnWifi.setOnClickListener (new View.OnClickListener() { 
    		
        		public void onClick (View v) {
        			_stopIssuingFineDialog.dismiss();
        		} 
        	});
        	
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }

        DiagnosticHelper.writeMemberExit ();
        
    }
    
    /**
     * Reuses the single dialog built in initAlertDialog, so initAlertDialog must have run first,
     * as initScreenViews ensures.
     */
    private void showAlertDialog(String message) {
        
        TextView tvDailogeMsg = (TextView) _stopIssuingFineDialog.findViewById (R.id.text_viewer_dialogue);
        tvDailogeMsg.setText(message);
        _stopIssuingFineDialog.show();
    }


	/**
	 * Opens a date picker preset to today. A picked date later than today, compared by year, then
	 * month, then day against the current clock, shows a toast and leaves the field unchanged.
	 * Today or earlier is written as zero-padded dd-MM-yyyy.
	 */
	private void setAndDisplayDate() {

		DiagnosticHelper.writeMemberEntry ();
		try {
			_mCurrentDate = Calendar.getInstance ();
			int mYear = _mCurrentDate.get (Calendar.YEAR);
			int mMonth = _mCurrentDate.get (Calendar.MONTH);
			int mDay = _mCurrentDate.get (Calendar.DAY_OF_MONTH);

			DatePickerDialog _mDatePickerDialog = new DatePickerDialog (this,
					new DatePickerDialog.OnDateSetListener () {

						@Override
						public void onDateSet(DatePicker view, int year,
											  int monthOfYear, int dayOfMonth) {

							long date = System.currentTimeMillis();

							SimpleDateFormat sdf = new SimpleDateFormat("MM dd,yyyy");
							Date resultdate = new Date(date);

							System.out.println(sdf.format(resultdate));
							String daa = (String) DateFormat.format("dd", resultdate);
							String yearr = (String) DateFormat.format("yyyy", resultdate);
							String monthh = (String) DateFormat.format("MM", resultdate);

							int thisDay = Integer.valueOf(daa);
							int thisMonth = Integer.valueOf(monthh);
							int thisYear=Integer.valueOf(yearr);

							if (year > thisYear) {
								Toast.makeText(IssueFine.this, getString(R.string.DateFuture), Toast.LENGTH_SHORT).show();
							} else if (year == thisYear) {
								// monthOfYear is zero-based, hence the +1. In the current year, an
								// earlier month, or the same month with a day up to today, is
								// accepted.
								if ((monthOfYear+1) < thisMonth || ((monthOfYear+1) == thisMonth && dayOfMonth <= thisDay)) {
									_date = (dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
									// Pads the joined parts. For example, day 7 with month index 2
									// gives "7-3-yyyy", which becomes "07-03-yyyy".
									_date = (get_ddMMyyyy(_date));
									_et_incident_date.setText(_date);
									_mCurrentDate.set(year, monthOfYear, dayOfMonth);
								} else {
									Toast.makeText(IssueFine.this, getString(R.string.DateFuture), Toast.LENGTH_SHORT).show();
								}
							} else {
								// Any earlier year is accepted without comparing month or day.
								_date = (dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
								_date = (get_ddMMyyyy(_date));
								_et_incident_date.setText(_date);
								_mCurrentDate.set(year, monthOfYear, dayOfMonth);
							}
						}
					}, mYear, mMonth, mDay);
			_mDatePickerDialog.onDateChanged(new DatePicker(this),mYear, mMonth, mDay);

			_mDatePickerDialog.show();

		} catch (Exception e) {
			DiagnosticHelper.writeException (e);
		}
		DiagnosticHelper.writeMemberExit ();

		DiagnosticHelper.writeMemberExit ();

	}


	/**
	 * Parses and reformats with the same pattern, which zero-pads day and month. It returns an
	 * empty string when the input cannot be parsed.
	 */
	String get_ddMMyyyy(String pTime) {
		String inputPattern = "dd-MM-yyyy";
		String outputPattern = "dd-MM-yyyy";
		SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
		SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

		String str = "";

		try {
			Date date = inputFormat.parse(pTime);
			str = outputFormat.format(date);
			System.out.println(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Reparses and reformats a dd-MM-yyyy string, using the Arabic locale when isArabic is set and
	 * the default locale otherwise. It returns an empty string on a parse failure.
	 */
	private String getDate(String OurDate) {
		String OutputFormat = "";
		String inputFormat = "dd-MM-yyyy";

		SimpleDateFormat formatStrDate = isArabic ? new SimpleDateFormat(inputFormat, new Locale("ar")) :
				new SimpleDateFormat(inputFormat, Locale.getDefault());
		try {
			Date startDate = formatStrDate.parse(OurDate);
			SimpleDateFormat formatdate = isArabic ? new SimpleDateFormat("dd-MM-yyyy", new Locale("ar")) :
					new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

			OutputFormat = formatdate.format(startDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return OutputFormat;
	}

	/**
	 * getCurrentFocus returns null when no view has focus. The resulting exception is caught here,
	 * so the call then does nothing.
	 */
	public static void hideSoftKeyboard (Activity activity) {
		try {
			InputMethodManager inputMethodManager =
					(InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(
					activity.getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Recurses through every child. Spinners get a listener that does nothing, other non-text
	 * views hide the keyboard on touch, and EditTexts get no listener. Returning false lets each
	 * touch continue to the view's own handling.
	 */
	public void setupUI (View view) {

		//Set up touch listener for non-text box views to hide keyboard.
		if (view instanceof Spinner) {
			view.setOnTouchListener (new View.OnTouchListener() {
				public boolean onTouch (View v, MotionEvent event) {
					return false;
				}
			});
		} else if(!(view instanceof EditText)) {
			view.setOnTouchListener (new View.OnTouchListener() {
				public boolean onTouch (View v, MotionEvent event) {
					hideSoftKeyboard (IssueFine.this);
					return false;
				}
			});
		}

		if (view instanceof ViewGroup) {

			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View innerView = ((ViewGroup) view).getChildAt (i);
				setupUI (innerView);
			}
		}
	}

	/**
	 * Dismisses any dialog left from an earlier call before building a new one, so only one is on
	 * screen. The title and text are string resource ids, and the single button dismisses the
	 * dialog and finishes the activity.
	 */
	public void navigateBack (int title, int text) {
		DiagnosticHelper.writeMemberEntry();

		try {
			if (navigateBackDialog != null) {
				if (navigateBackDialog.isShowing()) {
					navigateBackDialog.dismiss ();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		/** Prepare the Dialogue **/
		navigateBackDialog = new Dialog(this);
		// Not cancelable, so the only way out is the button, which closes the screen.
		navigateBackDialog.setCancelable(false);
		navigateBackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		navigateBackDialog.setContentView(R.layout.custom_dialog);

		TextView textView = (TextView) navigateBackDialog.findViewById(R.id.titleTextView);
		textView.setText(title);

		TextView tvDailogeMsg = (TextView) navigateBackDialog.findViewById(R.id.text_viewer_dialogue);
		tvDailogeMsg.setText(text);

		Button dialogButton = (Button) navigateBackDialog.findViewById(R.id.dialogButtonViewer);
		dialogButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				navigateBackDialog.dismiss();
				finish();
			}
		});

		Window window = navigateBackDialog.getWindow();
		if (window != null) {
			window.getAttributes().windowAnimations = R.style.DialogAnimation;
		}

		navigateBackDialog.show();
	}

	/**
	 * Returns null here; the requests above read their token from _db instead.
	 */
	@Override
	public String getToken() {
		return null;
	}

	/**
	 * Returns null here; the dialogs and requests pass IssueFine.this as their context directly.
	 */
	@Override
	public Context getViewContext() {
		return null;
	}

	/**
	 * Does nothing here; loading is shown through PleaseWaitDialogSingleton instead.
	 */
	@Override
	public void setLoadingIndicator(boolean active) {
	}

	/**
	 * Does nothing here; errors are shown through GenericDialogHelper instead.
	 */
	@Override
	public void showError() {
	}

	@Override
	public void showError(int messageResId) {
	}
}
