/*
 * Hosts the app's screens as fragments swapped into the fragments container, with a navigation
 * drawer, a search box and a cart button in the toolbar. Each swap goes through
 * Utility.FragmentReplace, which adds a back stack entry, so onBackPressed works from the entry
 * count. Startup shows Splash_Screen, and the cart badge is filled once from the local database. A
 * search builds a product URL from the typed text and calls it through Retrofit. A non-empty "SUB"
 * array in the reply is passed as a JSON string to Search_product. TaskComplate handles the same
 * kind of reply when it comes back through ResponseInterface.
 */
package com.app.accupressureindianew.accupresure;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.api.ApiUtils;
import com.app.accupressureindianew.api.LoginAndSignup;
import com.app.accupressureindianew.database.DatabaseHandler;
import com.app.accupressureindianew.fragments.AddToCart_fragment;
import com.app.accupressureindianew.fragments.AwardList;
import com.app.accupressureindianew.fragments.BranchAndDealer;
import com.app.accupressureindianew.fragments.Contact_us_Fragment;
import com.app.accupressureindianew.fragments.CourseCategoryFragments;
import com.app.accupressureindianew.fragments.Homepage_fragment;
import com.app.accupressureindianew.fragments.InstrumentalPriceList;
import com.app.accupressureindianew.fragments.MakeComplain;
import com.app.accupressureindianew.fragments.Offer_page;
import com.app.accupressureindianew.fragments.PaymentOption;
import com.app.accupressureindianew.fragments.ProductCategoryList;
import com.app.accupressureindianew.fragments.Search_product;
import com.app.accupressureindianew.fragments.Splash_Screen;
import com.app.accupressureindianew.interfaces.ResponseInterface;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener, ResponseInterface {


    /**
     * Holds the full URL of the latest search. SearchItems rebuilds it, and TaskComplate only
     * handles replies whose ApiType equals it.
     */
    String Search_api = "https://acupressure.example/product_json.asp?catChildId=0&product=";

    private String TAG = HomeActivity.class.getSimpleName();


    public DrawerLayout mDrawerLayout;
    public LinearLayout LeftDrawer;
    public ImageButton menu_btn, addtocart;
    public ImageButton search_btn;
    EditText serach_txt;
    public Toolbar toolbar1;
    public TextView totalItemCard;

    /**
     * The activity itself, used as the Context for the dialogs and for the connectivity check.
     */
    public Context context = this;

    String currentVersion = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        toolbar1 = findViewById(R.id.toolbar);

        // Must come before any getSupportActionBar() call, which returns the toolbar only after
        // this.
        setSupportActionBar(toolbar1);

        //this funcation calls to find views and initialize  various values in private objects .
        initView();


        //tool bar and navigation drawer btn
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar1, R.string.app_name, R.string.app_name);
        // Registering the toggle as the drawer listener makes the toolbar's drawer icon follow the
        // drawer as it opens and closes.
        mDrawerLayout.setDrawerListener(toggle);


        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);

            // Brings the icon in line with the drawer's current open or closed state.
            toggle.syncState();
        }


        //replace the frame layout
        Utility.FragmentReplace(this, R.id.fragments, "Splash_Screen", null, new Splash_Screen());

    }

    /**
     * Binds the views, sets the click, editor and navigation listeners, and shows the cart count.
     * onCreate relies on mDrawerLayout being assigned here before it builds the toggle.
     */
    private void initView() {

        mDrawerLayout = findViewById(R.id.drawer);


        //set onClick listner on our btns
        search_btn = findViewById(R.id.search_btn);
        search_btn.setOnClickListener(this);

        addtocart = findViewById(R.id.addtocart);
        addtocart.setOnClickListener(this);

        serach_txt = findViewById(R.id.serach_txt);
        // The keyboard's search action runs the same search as the search button.
        serach_txt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SearchItems();
                }
                // Returning false leaves the keyboard's default handling of the action in place.
                return false;
            }
        });

        addtocart = findViewById(R.id.addtocart);
        addtocart.setOnClickListener(this);

        //Setup Navigation view

        NavigationView navigationView = findViewById(R.id.navigation_view);
        // Each drawer item closes the drawer and, for most items, swaps the fragments container to
        // a new fragment instance, which adds one back stack entry.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {


            @Override
            public boolean onNavigationItemSelected(MenuItem item) {


                Utility.DEBUG_Log(0, TAG, "onNavigationItemSelected ");
                // Flips the item's checked state on every tap.
                if (item.isChecked()) item.setChecked(false);
                else item.setChecked(true);


                mDrawerLayout.closeDrawers();

                Utility.DEBUG_Log(0, TAG, "Menu ID:  " + item.getGroupId());

                switch (item.getItemId()) {


                    case R.id.offer_txt:

                        mDrawerLayout.closeDrawers();
                        Utility.FragmentReplace(HomeActivity.this, R.id.fragments, Offer_page.class.getSimpleName(), null, new Offer_page());

                        break;

                    case R.id.product_txt:

                        mDrawerLayout.closeDrawers();
                        Utility.DEBUG_Log(0, TAG, "product txt ");

                        // The product list is only opened with a connected network; otherwise an
                        // alert is shown and the screen stays as it is.
                        if (Utility.isConnectingToInternet(context)) {


                            Utility.FragmentReplace(HomeActivity.this, R.id.fragments, ProductCategoryList.class.getSimpleName(), null, new ProductCategoryList());


                        } else {

                            Utility.GetAlert(context, "", "Check internet connection first", true);

                        }

                        break;


                    case R.id.menu_btn:

                        mDrawerLayout.openDrawer(LeftDrawer);
                        break;

                    case R.id.contact_us:

                        Utility.DEBUG_Log(0, TAG, "contact us");
                        mDrawerLayout.closeDrawers();
                        Utility.FragmentReplace(HomeActivity.this, R.id.fragments, Contact_us_Fragment.class.getSimpleName(), null, new Contact_us_Fragment());
                        break;
                    case R.id.priceList_txt:

                        Utility.DEBUG_Log(0, TAG, "price list");
                        mDrawerLayout.closeDrawers();
                        Utility.FragmentReplace(HomeActivity.this, R.id.fragments, InstrumentalPriceList.class.getSimpleName(), null, new InstrumentalPriceList());
                        break;


                    // Example: with Splash, Homepage and Offers on the back stack (three entries),
                    // the inclusive pop with a null name clears all three. The new Homepage then
                    // leaves one entry, so the next back press finishes the activity.
                    case R.id.home_txt:


                        Utility.DEBUG_Log(0, TAG, "Menu Home ");

                        //To know wether fragment is already in back stack or is created new because we create new instance every time it call to open
                        if (getSupportFragmentManager().findFragmentByTag(Homepage_fragment.class.getSimpleName()) instanceof Homepage_fragment) {


                            Utility.DEBUG_Log(0, "DevLog", "fragment Homepage_fragment found ");


                            //to clear all the fragments from back stack
                            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                            Utility.FragmentReplace(HomeActivity.this, R.id.fragments, Homepage_fragment.class.getSimpleName(), null, new Homepage_fragment());


                        } else {


                            // When no Homepage_fragment is registered under that tag, this item
                            // only logs and the screen does not change.
                            Utility.DEBUG_Log(0, "DevLog", "fragment Homepage_fragment NOT found ");
                        }


                        break;

                    case R.id.make_complain_txt:


                        Utility.DEBUG_Log(0, TAG, "Make a complain");
                        mDrawerLayout.closeDrawers();
                        Utility.FragmentReplace(HomeActivity.this, R.id.fragments, MakeComplain.class.getSimpleName(), null, new MakeComplain());
                        break;

                    case R.id.branchBtn:


                        Utility.DEBUG_Log(0, TAG, "branch and dealer");
                        mDrawerLayout.closeDrawers();
                        Utility.FragmentReplace(HomeActivity.this, R.id.fragments, BranchAndDealer.class.getSimpleName(), null, new BranchAndDealer());
                        break;
                    case R.id.NewsBtn:


                        Utility.DEBUG_Log(0, TAG, "news display");
                        mDrawerLayout.closeDrawers();
                        // Opens the news page in whatever external app handles ACTION_VIEW for
                        // that URL, outside this activity's back stack.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://acupressure.example/news_app.asp"));
                        startActivity(intent);
                        break;


                    case R.id.AwardListBtn:


                        Utility.DEBUG_Log(0, TAG, "award list ");
                        mDrawerLayout.closeDrawers();
                        Utility.FragmentReplace(HomeActivity.this, R.id.fragments, AwardList.class.getSimpleName(), null, new AwardList());
                        break;


                    case R.id.AddCompanyProfile:
                        mDrawerLayout.closeDrawers();
                        Utility.FragmentReplace(HomeActivity.this, R.id.fragments, PaymentOption.class.getSimpleName(), null, new PaymentOption());
                        break;
                    // This item and course_list below both open CourseCategoryFragments.
                    case R.id.Course_categaryBtn:


                        mDrawerLayout.closeDrawers();
                        Utility.FragmentReplace(HomeActivity.this, R.id.fragments, CourseCategoryFragments.class.getSimpleName(), null, new CourseCategoryFragments());

                        break;



                    case R.id.course_list:


                        mDrawerLayout.closeDrawers();
                        Utility.FragmentReplace(HomeActivity.this, R.id.fragments, CourseCategoryFragments.class.getSimpleName(), null, new CourseCategoryFragments());

                        break;


                    default:
                        // Reached for any menu item whose id has no case above.
                        Toast.makeText(HomeActivity.this, "Any not ID match", Toast.LENGTH_SHORT).show();


                }

                // Returning false tells NavigationView not to show the tapped item as the selected
                // one.
                return false;
            }
        });

        //view total card


        DatabaseHandler db =new DatabaseHandler(this,Constants.DATABASE,null,Constants.DATABASEVERSION);


        totalItemCard= findViewById(R.id.totalItemCard);
        // The cart count is read once here from the number of items db.getItems() returns.
        totalItemCard.setText(db.getItems().size()+"");




    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        // Returning false keeps the inflated options menu from being displayed.
        return false;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Returning true marks the settings item as handled without doing anything further.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View v) {

        // Dispatches the toolbar buttons by view id. search_btn and addtocart get this listener in
        // initView.
        switch (v.getId()) {

            case R.id.search_btn:

                SearchItems();



                break;


            case R.id.menu_btn:

                mDrawerLayout.openDrawer(GravityCompat.START);

                break;

            case R.id.addtocart:


                // The cart screen goes on the back stack like the drawer screens do.
                Utility.FragmentReplace(HomeActivity.this, R.id.fragments, AddToCart_fragment.class.getSimpleName(), null, new AddToCart_fragment());


                break;


        }
    }

    /**
     * The Retrofit service for searches, assigned in SearchItems just before callSearchApi, which
     * uses it.
     */
    LoginAndSignup searchApi;






    /**
     * Needs a connection and non-empty text. The text is appended to the query string URL-encoded,
     * e.g. "foot mat" gives ...product=foot%20mat.
     */
    public void SearchItems() {
        if (Utility.isConnectingToInternet(this)) {

            if (!serach_txt.getText().toString().equals("")) {

                // The base URL is reset first so that each search starts clean and the previous
                // query is not left on the end.
                Search_api="https://acupressure.example/product_json.asp?catChildId=0&product=";
                Search_api = Search_api + Uri.encode(serach_txt.getText().toString());
                searchApi=ApiUtils.getLoginAndSignup();
                callSearchApi(Search_api);


            } else {
                Utility.GetAlert(context, "", "Write Product name and then search", false);
            }


        } else {
            Utility.GetAlert(context, "", "Check internet connection first", true);
        }
    }

    public void callSearchApi(String Search_api) {
        // enqueue runs the request in the background, and Retrofit on Android delivers onResponse
        // or onFailure on the main thread, so the views can be touched there.
        searchApi.getJson(Search_api).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Log.i("DSfsdfs", response.toString());
                    // body() is null for an unsuccessful HTTP response. The following get then
                    // throws and ends in the catch below, as does a reply without "SUB".
                    JsonObject jsonObject = response.body();
                    JsonArray jsonArray = jsonObject.get("SUB").getAsJsonArray();
                    if(jsonArray.size()==0){
                        Toast.makeText(HomeActivity.this, "No Product found!", Toast.LENGTH_SHORT).show();
                    }

                    Log.e("testing", "JsonArray On Search" + jsonArray.size());
                    // On an empty result the toast above has already been shown, so only the
                    // search box is cleared here.
                    if (jsonArray.size() > 0) {

                        Bundle mbundle = new Bundle();
                        // The whole reply goes to Search_product as a string under "response", not
                        // just the "SUB" array.
                        mbundle.putString("response", jsonObject.toString());

                        serach_txt.setText("");

                        Utility.FragmentReplace(HomeActivity.this, R.id.fragments, "Search_product", mbundle, new Search_product());

                    } else {
                        serach_txt.setText("");
                    }
                } catch (Exception e) {
                    Log.e("testing", "Exception in Search" + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A failed call is only logged. The user sees no message and the search text
                // stays.
                Log.d("testing", "Exception=====Notic" + t.getMessage());

            }
        });
    }


    @Override
    public void TaskComplate(String ApiType, String response) {

        Utility.DEBUG_Log(0, "DevLog", ApiType + " \n response :- " + response);


        // Replies for any other ApiType, including an older search URL, are ignored.
        if (ApiType.equals(Search_api)) {

            try {


                JSONObject jsonResp = new JSONObject(response);
                // getJSONArray throws if "SUB" is missing or not an array, which lands in the
                // catch and shows nothing.
                JSONArray jsonArray = jsonResp.getJSONArray("SUB");

                if (jsonArray.length() > 0) {

                    Bundle mmbundle = new Bundle();
                    mmbundle.putString("response", response);


                    serach_txt.setText("");

                    Utility.FragmentReplace(HomeActivity.this, R.id.fragments, "Search_product", mmbundle, new Search_product());


                } else {

                    // On this path an empty result gives an alert dialog, not the toast used by
                    // callSearchApi.
                    Utility.GetAlert(context, "", "No product found", false);

                    serach_txt.setText("");

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    public void ErrorOccur(String ApiType) {

    }

    @Override
    public void onBackPressed() {

        Utility.DEBUG_Log(0, TAG, "on backPress");

        // With a single entry the activity finishes, unless the drawer is open: then it is closed.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1 && !mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            finish();
        } else {
            if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                Utility.DEBUG_Log(0, TAG, "drawer is open");
                mDrawerLayout.closeDrawers();
            } else {
                Utility.DEBUG_Log(0, TAG, "drawer not open");

                Utility.DEBUG_Log(0, TAG, " fragment count " + getSupportFragmentManager().getBackStackEntryCount());
                // At two entries, for example Splash plus one screen, the user is asked before
                // exiting. Popping would otherwise go back to the first entry.
                if (getSupportFragmentManager().getBackStackEntryCount() == 2) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);


                    builder.setMessage("Are you sure to want Exit. ?");
                    // The positive button is labelled Cancel and only closes the dialog. The
                    // negative button, Exit, finishes the activity.
                    builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });

                    builder.show();
                } else {
                    Utility.DEBUG_Log(0, TAG, "on back press call");
                    // With more than two entries, or none, the default handling pops the top back
                    // stack entry or finishes the activity.
                    super.onBackPressed();
                }
            }

        }
    }
}
