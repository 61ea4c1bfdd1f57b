/*
 * Hosts the main screen: a toolbar with a navigation drawer, a bottom navigation bar that swaps
 * fragments into one container, and a notification bell in the action bar. onCreate wires the
 * views and loads the home fragment. It then starts OneSignal so each received push is saved to
 * the local notification database and raises a preference flag that turns the bell dotted. Finally
 * it re-checks the stored login with the server and starts a flexible in-app update check. The
 * UserInfo preferences are the shared state: the login check may clear them, and onResume redraws
 * the drawer header from whatever they hold.
 */
package com.renrevan.foundationforoet.Activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.google.gson.Gson;
import com.renrevan.foundationforoet.App;
import com.renrevan.foundationforoet.BuildConfig;
import com.renrevan.foundationforoet.Database.Notific_DB;
import com.renrevan.foundationforoet.Fragments.AccountFragment;
import com.renrevan.foundationforoet.Fragments.Game.GameFragment;
import com.renrevan.foundationforoet.Fragments.HomeFragment;
import com.renrevan.foundationforoet.Fragments.MyCoursesFragment;
import com.renrevan.foundationforoet.Fragments.SearchFragment;
import com.renrevan.foundationforoet.Helpers.BottomNavigationViewHelper;
import com.renrevan.foundationforoet.Models.Login_api_model.LoginResponse;
import com.renrevan.foundationforoet.Models.NotificationModel;
import com.renrevan.foundationforoet.Network.APIService;
import com.renrevan.foundationforoet.Network.CustomProgress;
import com.renrevan.foundationforoet.Network.NetworkUtils;
import com.renrevan.foundationforoet.Network.NoInternetDialog;
import com.renrevan.foundationforoet.R;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the install-state listener so progress of a flexible update that was started here
 * reaches onStateUpdate.
 */
public class MainActivity extends AppCompatActivity implements InstallStateUpdatedListener {
    LinearLayout home;
    BottomNavigationView bottomNavigationView;
    private DrawerLayout mDrawerLayout;
    ActionBarDrawerToggle mDrawerToggle;
    Toolbar toolbar;
    /**
     * Set by the first back press and reset by a delayed task after 2000 ms; a second press while
     * it is still true closes the task's activities.
     */
    boolean doubleBackToExitPressedOnce = false;
    LinearLayout header, terms, privacy, contact, notification, share;
    TextView username, useremail, userphone, logintext;
    CircleImageView userimag;
    String userimstr;
    NoInternetDialog noInternetDialog;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Refreshed from preferences on every resume; user_id falls back to "0" when no id is stored
     * and is passed to the notification screen.
     */
    String login, user_id, user_email, user_name, user_phone;
    App app;
    CustomProgress customProgress;
    AppUpdateManager appUpdateManager;
    /**
     * Blocking dialog shown when the server rejects the stored login; its close button, which
     * exits the app, is its only exit, and the dial button only opens the dialer.
     */
    Dialog invalid_user;
    Button calladmin;
    TextView admin_number, tvdetals;
    ImageView close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav);
        app = (App) getApplicationContext();
        noInternetDialog = new NoInternetDialog(MainActivity.this);

        // Same preference file that the push handler and the options menu open by name, so all
        // three see the same flag and login keys, including the clear done by Login_check.
        sharedPreferences = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        user_id = sharedPreferences.getString("user_id", "0");

        // Order matters: init finds the drawer layout, setupToolbar finds the toolbar, and
        // setupDrawerToggle needs both before the toggle can be attached as the drawer listener.
        init();
        setupToolbar();
        setupDrawerToggle();
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // Read before the first loadFragment because every fragment gets this string as its "data"
        // argument; it defaults to an empty string when the key is absent.
        data = sharedPreferences.getString("data", "");
        // Loaded here because init selects the home item before the item listener is attached, so
        // that selection loads no fragment.
        loadFragment(new HomeFragment());
        customProgress=new CustomProgress(this);

        //notification listner
        invalidateOptionsMenu();
        // Pushes that arrive while the app is in front are still shown as system notifications,
        // and the device is unsubscribed when the user turns notifications off.
        OneSignal.startInit(this)
                .filterOtherGCMReceivers(true)
                .setNotificationReceivedHandler(new OneSignal.NotificationReceivedHandler() {
                    @Override
                    public void notificationReceived(OSNotification notification) {
                        // The whole notification is serialized only for the debug log.
                        String json = new Gson().toJson(notification);
                        Log.d("jsonnotificationnnn", json);
                        // Raising the flag and invalidating the menu makes onCreateOptionsMenu run
                        // again and show the dotted bell; the flag is stored, so the dot survives
                        // restarts until the bell is tapped.
                        getApplicationContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit().putInt("notificationgot", 1).apply();
                        invalidateOptionsMenu();
                        // OneSignal calls this handler on its worker thread; a toast needs the main thread.
                        runOnUiThread(() -> Toast.makeText(MainActivity.this, "You got a notification", Toast.LENGTH_SHORT).show());
                        //store the notification in the local database
                        Notific_DB notific_db=new Notific_DB(MainActivity.this);
                        NotificationModel notificationModel=new NotificationModel();
                        notificationModel.setMaincontent(notification.payload.title);
                        notificationModel.setSubcontent(notification.payload.body);
                        Calendar calendar = Calendar.getInstance();
                        // The saved time is the moment of receipt: day, short month name, year and
                        // a 12-hour clock with an AM/PM marker, in the device's default locale and
                        // time zone.
                        SimpleDateFormat serverFormat = new SimpleDateFormat("dd MMM yyyy hh:mm aa");
                        notificationModel.setTime(serverFormat.format(calendar.getTime()));
                        notificationModel.setImage(notification.payload.largeIcon);
                        // The platform notification id is stored as text.
                        notificationModel.setNotificationid(String.valueOf(notification.androidNotificationId));
                        notific_db.addNotifiItem(notificationModel);
                    }
                })
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
        // The drawer's home entry only closes the drawer and leaves the current fragment in place.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.closeDrawer(Gravity.START);
            }
        });
        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The share text embeds this build's application id in a store listing address, so
                // each build shares its own listing.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out this app at: https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });
        contact.setOnClickListener(v -> startActivity(new Intent(MainActivity.this, ContactUsActivity.class)));
        terms.setOnClickListener(v -> startActivity(new Intent(MainActivity.this, TermsActivity.class)));
        privacy.setOnClickListener(v -> {
            String privacy_url = "https://app.example/user/privacy_policy";
            // The policy page opens in WebActivity, which receives the address through the "url"
            // extra.
            startActivity(new Intent(MainActivity.this, WebActivity.class).putExtra("url", privacy_url));
        });
        
        // Both this drawer entry and the action-bar bell open the notification list with the
        // current user_id, but only the bell clears the dot flag.
        notification.setOnClickListener(view -> {
            startActivity(new Intent(MainActivity.this, NotificationsActivity.class).putExtra("userid",user_id));
        });

        // Invalid user Dialog
        invalid_user = new Dialog(this);

        invalid_user.setContentView(R.layout.invaliduser_dialog_view);
        // With both flags off, neither a tap outside nor the back key dismisses the dialog.
        invalid_user.setCanceledOnTouchOutside(false);
        invalid_user.setCancelable(false);
        calladmin=invalid_user.findViewById(R.id.calladmin);
        admin_number=invalid_user.findViewById(R.id.admin_number);
        tvdetals=invalid_user.findViewById(R.id.tvdetals);
        close=invalid_user.findViewById(R.id.close);
        // Read once here, before Login_check can clear the preferences, so the dialog still shows
        // the number after a rejected login.
        String adminphone= sharedPreferences.getString("admin_phone", "");
        admin_number.setText(""+adminphone);

        calladmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Check if we got Phone number or not
                if (adminphone != null) {
                    // Empty means no admin_phone value was stored, so a toast is shown instead of
                    // opening the dialer.
                    if (adminphone.isEmpty()) {
                        Toast.makeText(app, "Server error, phone unavailable", Toast.LENGTH_SHORT).show();

                    } else {
                        // find() succeeds if any single digit appears anywhere. For example, "N/A"
                        // shows the error toast, while "ext 5" opens the dialer with that whole
                        // text; the full number is not checked.
                        String regexStr = "([0-9])";
                        Pattern p = Pattern.compile(regexStr);
                        // Check wether it contains Numbers ?
                        if (p.matcher(adminphone).find()) {
                            // ACTION_DIAL only fills in the dialer, so the user still has to place
                            // the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts(
                                    "tel", adminphone, null));
                            startActivity(intent);

                        } else {
                            Toast.makeText(app, "Server error, phone unavailable", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this activity and all activities below it in the task, ending the app for
                // the rejected login.
                finishAffinity();
            }
        });

        // Check whether the stored login is still valid

        if (SplashActivity.isInternetConnectionAvailable(getApplicationContext())) {

            // Runs only when a connection is available; offline, the no-internet dialog is shown
            // instead and the stored login is not re-checked during this creation.
            Login_check();

        } else {
            noInternetDialog.ShowDialog();
            Toast.makeText(getApplicationContext(), "Network Not Available", Toast.LENGTH_SHORT).show();
        }
        // The update check runs whether or not a connection was found.
        check_for_flexible_update();
    }
//init in app update
    private void check_for_flexible_update() {
        // Kept in a field so the snackbar action and onDestroy use the same manager instance.
        appUpdateManager = AppUpdateManagerFactory.create(this);

        // Checks for an available update.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener(info -> {
            // The update flow starts only when an update is available and Play allows it as a
            // flexible update; immediate updates are never requested here.
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                // Request the update.
                try {
                    // Request code 111 must match the code tested in onActivityResult.
                    appUpdateManager.startUpdateFlowForResult(
                            // Pass the intent that is returned by 'getAppUpdateInfo()'.
                            info,
                            AppUpdateType.FLEXIBLE,
                            // The current activity making the update request.
                            this,
                            // Include a request code to later monitor this update request.
                            111);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }

                // Registered once the flow has started, so onStateUpdate receives install
                // progress; onDestroy removes it.
                appUpdateManager.registerListener(MainActivity.this);
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 111) {
            // Any result other than OK, including the user declining the update dialog, shows the
            // same failure toast.
            if (resultCode != RESULT_OK) {
                Toast.makeText(this, "Update failed", Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    public void onStateUpdate(InstallState state) {
        // Only the DOWNLOADED state is handled; states such as downloading or installing are
        // ignored.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            // After the update is downloaded, show a notification
            // and request user confirmation to restart the app.
            popupSnackbarForCompleteUpdate();
        }
    }

    private void popupSnackbarForCompleteUpdate() {
        // Indefinite, so the restart prompt stays until the user acts; completeUpdate installs the
        // downloaded update and restarts the app.
        Snackbar snackbar =
                Snackbar.make(
                        findViewById(R.id.drawer_layout),
                        "An update has just been downloaded.",
                        Snackbar.LENGTH_INDEFINITE);

        snackbar.setAction("RESTART", view -> appUpdateManager.completeUpdate());
        snackbar.setActionTextColor(getResources().getColor(R.color.colorGreen));
        snackbar.show();
    }
    // Api call for check valid for login
    private void Login_check() {

        // Preparing the Api call
        APIService apiService = NetworkUtils.getApiService();
        // Email and device id are the values sent to the server; the first name is read only to
        // fill the rejection dialog.
        final String finalEmail = sharedPreferences.getString("user_email", "");
        final String finalDeviceid = sharedPreferences.getString("user_deviceID", "");
        final String finalPersonName = sharedPreferences.getString("user_firstname", "");
        Call<LoginResponse> call = apiService.logincheck_api(finalEmail,finalDeviceid);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // The body is logged before the success check, so a failed response logs null.
                String json = new Gson().toJson(response.body());
                Log.e("check_resp", json);
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getStatus() != null) {
                            // Only an explicit "false" status logs the user out; a null status or
                            // any other value leaves the session untouched.
                            if (response.body().getStatus().equals("false")) {
                                // Api call success but userdetails invalid

                                                sharedPreferences.edit().clear().apply();
                                                // The preferences were cleared just above, wiping
                                                // every UserInfo key, including the login fields,
                                                // user_id and the bell flag. The next onResume
                                                // therefore shows the logged-out header. The toast
                                                // shows the server's own message.
                                                Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                                // Puts the stored email, name and device id beside
                                                // the current device's brand, device name and SDK
                                                // level, so any device mismatch can be quoted to the
                                                // admin.
                                                String detailsText = "Email: " +finalEmail+ "\nName: " +finalPersonName + "\nDeviceid: " + finalDeviceid+"\nCurrent Device: "+ Build.BRAND+" "+Build.DEVICE+"\nAndroid " +Build.VERSION.SDK_INT;

                                                tvdetals.setText(""+detailsText);
                                                invalid_user.show();
                            }

                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Server Error, Response unsuccessful", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Server Error, Response unsuccessful", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Transport failures put the cause in a toast; getCause may be null, which string
                // concatenation turns into the text null.
                SplashActivity.backgroundThreadShortToast(getApplicationContext(), "login_check_NCF " + t.getCause());
                Log.e("logincheck_NCF", "" + t.getCause());

            }
        });
    }

    void setupDrawerToggle() {
        // Passing the toolbar lets the toggle draw the drawer icon on it and open the drawer when
        // that icon is tapped.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, 0, 0);
        //This is necessary to change the icon of the Drawer Toggle upon state change.
        mDrawerToggle.syncState();
    }

    private void init() {
        bottomNavigationView = findViewById(R.id.bottomnavigation);
        BottomNavigationViewHelper.removeShiftMode(bottomNavigationView);

        // Selected before the listener is attached, so this selection loads no fragment; onCreate
        // loads HomeFragment itself.
        bottomNavigationView.setSelectedItemId(R.id.navigation_home);

        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        home = findViewById(R.id.home);
        header = findViewById(R.id.header_lay);
        logintext = findViewById(R.id.login_text);
        username = findViewById(R.id.user_name);
        useremail = findViewById(R.id.user_email);
        userphone = findViewById(R.id.user_phone);
        userimag = findViewById(R.id.userimg);
        TextView tvversion=findViewById(R.id.version);
        // The drawer shows the build's version name.
        tvversion.setText("version " + BuildConfig.VERSION_NAME);

        terms = findViewById(R.id.terms);
        privacy = findViewById(R.id.privacypolicy);
        contact = findViewById(R.id.contact);
        notification = findViewById(R.id.notification);
        share = findViewById(R.id.share);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again on every resume, so the header reflects preference changes made while the
        // activity was hidden, including the clear done by Login_check.
        setup_login_header();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the install listener so the update manager no longer calls back into a destroyed
        // activity.
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(this);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Synced again after state restore so the toggle icon matches whether the drawer is open.
        mDrawerToggle.syncState();
    }

    private void setup_login_header() {
        login = sharedPreferences.getString("user_login", "false");
        user_id = sharedPreferences.getString("user_id", "0");
        user_email = sharedPreferences.getString("user_email", "");
        user_name = sharedPreferences.getString("user_firstname", "");
        user_phone = sharedPreferences.getString("user_phone", "");
        userimstr = sharedPreferences.getString("user_image", "");

        // Both the placeholder and the error image are the default user icon, so an empty or
        // unloadable image address shows that icon.
        Glide.with(getApplicationContext()).load(userimstr).apply(RequestOptions.fitCenterTransform().placeholder(R.drawable.ic_user).error(R.drawable.ic_user)).into(userimag);
        // The login prompt shows only when phone, name and email are all empty; for example, a
        // stored email alone hides it.
        if (user_phone.equals("") && user_name.equals("") && user_email.equals("")) {
            logintext.setVisibility(View.VISIBLE);
        } else {
            logintext.setVisibility(View.GONE);
        }
        if (user_email.equals("")) {
            useremail.setVisibility(View.GONE);
        } else {
            useremail.setVisibility(View.VISIBLE);
            useremail.setText(user_email);
        }
        if (user_name.equals("")) {
            username.setVisibility(View.GONE);
        } else {
            username.setVisibility(View.VISIBLE);
            username.setText(user_name);
        }
        // The phone row is always hidden, even when a phone is stored, although a stored phone
        // still hides the login prompt above.
        userphone.setVisibility(View.GONE);
    }

    void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar shows no title text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Field initializers run before onCreate, so this has a value when onCreate overwrites it from
     * preferences.
     */
    String data = "";
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Each tap builds a new fragment, so selecting a tab again rebuilds it rather than
            // reusing the old one; returning true marks the item as selected.
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    loadFragment(new HomeFragment());
                    return true;
                case R.id.navigation_search:
                    loadFragment(new SearchFragment());
                    return true;
                // The item id named recharge opens MyCoursesFragment.
                case R.id.navigation_normal_recharge:
                    loadFragment(new MyCoursesFragment());
                    return true;
                case R.id.navigation_account:
                    loadFragment(new AccountFragment());
                    return true;
                case R.id.navigation_games:
                    loadFragment(new GameFragment());
                    return true;
            }
            // Unknown ids return false, so the bar keeps its previous selection.
            return false;
        }
    };

    /**
     * Each load replaces the fragment in the container and adds an unnamed back-stack entry.
     * Because onBackPressed never calls super, the back key does not pop these entries.
     */
    private void loadFragment(Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        fragment.setArguments(bundle);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_fragment_placeholder, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void loadFragment(Fragment fragment, String backStackName) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_fragment_placeholder, fragment);
        transaction.addToBackStack(backStackName);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {

        if (doubleBackToExitPressedOnce) {
            finishAffinity();
            return;
        }

        doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // The Handler posts to the thread this runs on and clears the flag after 2000 ms. For
        // example, presses 1.5 s apart exit the app, while presses 2.5 s apart just show the toast
        // again.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.action_menu, menu);

        // Reads the flag raised by the push handler; a value of 1 swaps in the dotted bell, and
        // any other value keeps the menu resource's icon.
        int notigot=getApplicationContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getInt("notificationgot",0);
        if (notigot == 1) {
            MenuItem dynamicbell = menu.findItem(R.id.notification);
            dynamicbell.setIcon(R.drawable.ic_bell_dotted);

        }
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.notification:
                startActivity(new Intent(MainActivity.this,NotificationsActivity.class).putExtra("userid",user_id));
                // The icon is changed and the flag cleared together, so later menu rebuilds caused
                // by invalidateOptionsMenu keep the plain bell.
                item.setIcon(R.drawable.ic_bell_dotless);
                sharedPreferences.edit().putInt("notificationgot", 0).apply();
                return true;
        }
        // Any other item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

}
