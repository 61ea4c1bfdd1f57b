/*
 * Signs a user in with a Google account, registers that account with the app's server, and
 * preloads data before handing over to SplashActivity. A button click signs out any previous
 * Google session and opens the Google sign-in screen. Its result goes through onActivityResult to
 * handleSignInResult, which needs network access and the phone-state permission requested at
 * startup. Login_with_googleAPI sends the account and device ID, saves the returned user record in
 * the "UserInfo" preferences, and then starts get_banners_api and All_courses_api, each only from
 * the previous call's success. The JSON of the last two responses ends up in App and in the
 * SplashActivity intent.
 */
package com.renrevan.foundationforoet.Activitys;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.renrevan.foundationforoet.App;
import com.renrevan.foundationforoet.Models.Allcourse_api_model.AllCourseResponse;
import com.renrevan.foundationforoet.Models.Banner_api_model.BannerResponse;
import com.renrevan.foundationforoet.Models.Login_api_model.LoginResponse;
import com.renrevan.foundationforoet.Network.CustomProgress;
import com.renrevan.foundationforoet.Network.NetworkUtils;
import com.renrevan.foundationforoet.Network.NoInternetDialog;
import com.renrevan.foundationforoet.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * Request code used to match the sign-in screen's answer in onActivityResult; it only has to
     * differ from any other request code this activity uses.
     */
    private static final int RC_SIGN_IN = 7;

    /**
     * Built in onCreate with enableAutoManage, so it connects and disconnects with the activity's
     * lifecycle and reports connection problems to onConnectionFailed.
     */
    private GoogleApiClient mGoogleApiClient;
    Button googlelogin;
    SharedPreferences sharedPreferences;
    /**
     * Replaced with a fresh editor from sharedPreferences before each batch of writes, and every
     * batch ends with apply().
     */
    SharedPreferences.Editor editor;

    CustomProgress customProgress;
    String userid;

    /**
     * Filled by casting the application context, which only works when App is the application
     * class the app runs with.
     */
    App app;
    NoInternetDialog noInternetDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording of this screen and hides its content
        // in the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_login);

        app=(App)getApplicationContext();

        // Must run before the click listener is attached below, because it is what finds
        // googlelogin in the layout.
        init();

        noInternetDialog=new NoInternetDialog(this);
        customProgress=new CustomProgress(this);
        sharedPreferences=getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        // Falls back to an empty string when no earlier login stored a user_id.
        userid=sharedPreferences.getString("user_id","");

        // Asks for READ_PHONE_STATE as soon as the screen opens. The grant callback does nothing,
        // and a denial only shows a toast, but doesUserHavePermission later stops the login
        // request while the permission is missing.
        TedPermission.with(this)
                .setPermissionListener(permissionlistener)
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.READ_PHONE_STATE)
                .check();


        // requestEmail makes the returned account carry an email address, which becomes the login
        // identifier sent to the server.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        googlelogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signing out first clears the previously chosen Google account, so each click
                // asks for an account again instead of silently reusing the last one.
                if (mGoogleApiClient.isConnected()) {
                    Auth.GoogleSignInApi.signOut(mGoogleApiClient);
                }
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                startActivityForResult(signInIntent, RC_SIGN_IN);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result of the Google sign-in screen
        if (requestCode == RC_SIGN_IN) {
            // Decodes the account or the failure status from the Intent returned by the Google
            // sign-in screen.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // No result when the sign-in screen was left without an answer.
            if (result != null) {
                handleSignInResult(result);
            }
        }
    }

    private void handleSignInResult(GoogleSignInResult result) {
        Log.d(TAG, "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            // Signed in successfully
            GoogleSignInAccount acct = result.getSignInAccount();

            if (acct != null) {
                String name = acct.getDisplayName();

                // The photo address is optional, so an account without a profile picture sends and
                // stores an empty string.
                String imageurl="";
                if(acct.getPhotoUrl()!=null){
                    imageurl=acct.getPhotoUrl().toString();
                }else {
                    imageurl="";
                }
                String email = acct.getEmail();

                // The network is checked before the permission, so an offline user sees the
                // no-internet dialog even when the permission is also missing.
                if(SplashActivity.isInternetConnectionAvailable(this)){
                    if (doesUserHavePermission()) {
                        Login_with_googleAPI(name, email, imageurl);
                    }
                    else {
                        Toast.makeText(this, "Please turn on permissions at [Setting] > [Permission]", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    noInternetDialog.ShowDialog();

                    Toast.makeText(this, "Network Not Available", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * Callbacks for the TedPermission request made in onCreate.
     */
    PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            Toast.makeText(getApplicationContext(), "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();

        }
    };
    private boolean doesUserHavePermission() {
        // Checks this app's own grant at the moment of login, so a permission granted later in
        // system settings is also honoured.
        int result = getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns an identifier for the device. From Android 10 (Q) on, it always uses
     * Settings.Secure.ANDROID_ID. On older versions, it uses the TelephonyManager device ID when
     * one exists and otherwise falls back to ANDROID_ID. For example, an Android 9 device with no
     * telephony service gets a null tm and takes the last branch.
     */
    public static String getDeviceId(Context context) {
        String deviceId;
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {

                deviceId= Settings.Secure.getString(
                        context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);

            }else {
                final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                if (tm != null) {
                    // Reading the telephony device ID needs READ_PHONE_STATE, which is why
                    // handleSignInResult checks that permission before this method runs.
                    if (tm.getDeviceId() != null) {

                        deviceId= tm.getDeviceId();
                    } else {

                        deviceId = Settings.Secure.getString(
                                context.getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                    }
                } else {

                    deviceId = Settings.Secure.getString(
                            context.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                }

            }

        return deviceId;
    }

    private void Login_with_googleAPI(String customername, String email, String imageurl) {

        // The same ID is sent to the server and stored as user_deviceID after a successful login.
        String android_id=getDeviceId(LoginActivity.this);
        Log.e("loginapii",email);
        Log.e("loginapii",customername+"");
        Log.e("loginapii",android_id);
        Log.e("loginapii",imageurl);
        Log.e("loginapii", Build.VERSION.SDK_INT+"");
        Log.e("loginapii", Build.MODEL+"");
        Log.e("loginapii", Build.MANUFACTURER+"");
        Log.e("loginapii", Build.DEVICE+"");
        Log.e("loginapii", Build.BRAND+"");
        // Shown here and kept open through all three requests. It is hidden on request failures,
        // error answers, and once the course request returns.
        customProgress.ShowProgressDialog(LoginActivity.this);



        // Built from brand and device code name joined by a space; brand X and device Y give "X
        // Y".
        String devicemodel=Build.BRAND + " "+Build.DEVICE;

        // The arguments are sent in this order: email, display name, an empty third value, photo
        // address, device ID and model string.
        Call<LoginResponse> loginResponseCall = NetworkUtils.getApiService().login_api(email,customername,"",imageurl ,android_id,devicemodel);
        loginResponseCall.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                if(response.isSuccessful()){

                   if(response.body()!=null){
                       // The server reports success as the text "true" in the status field, not as
                       // a boolean or an HTTP code.
                       if (response.body().getStatus().equals("true")){

                           editor=sharedPreferences.edit();
                           editor.putString("user_id", response.body().getData().getUserId());
                           editor.putString("user_firstname", response.body().getData().getFirstName());
                           editor.putString("user_lastname", response.body().getData().getLastName());
                           editor.putString("user_email", response.body().getData().getEmail());
                           editor.putString("user_role", response.body().getData().getRole());
                           // The stored picture is the Google photo address from the sign-in, not
                           // a value from the server response.
                           editor.putString("user_image", imageurl);
                           editor.putInt("user_validity", response.body().getData().getValidity());
                           editor.putString("user_login_token", response.body().getData().getToken());
                           editor.putString("user_deviceID", android_id);
                           editor.putString("admin_email", response.body().getData().getAdmin_email());
                           editor.putString("admin_phone", response.body().getData().getAdmin_phone());
                           editor.putString("admin_address", response.body().getData().getAdmin_address());
                           // Written last in the batch, together with the profile, token and admin
                           // contact details. apply() saves everything asynchronously.
                           editor.putString("user_login", "true");
                           editor.apply();

                           if(SplashActivity.isInternetConnectionAvailable(getApplicationContext())) {
                               // The login token is passed through get_banners_api only so it can
                               // reach All_courses_api, because the banner request itself takes no
                               // token.
                               get_banners_api(response.body().getData().getToken());
                           }else {
                               noInternetDialog.ShowDialog();
                               Toast.makeText(getApplicationContext(),"Network Not Available", Toast.LENGTH_SHORT).show();
                           }


                       } else {
                           customProgress.HideProgressDialog(LoginActivity.this);
                           Toast.makeText(getApplicationContext(), ""+response.body().getMessage(), Toast.LENGTH_SHORT).show();
                       }
                    }
                    else {
                        customProgress.HideProgressDialog(LoginActivity.this);
                        // Only this branch, a successful HTTP answer with no body, marks the user
                        // as logged out.
                        editor=sharedPreferences.edit();
                        editor.putString("user_login", "false");
                        editor.apply();
                        Toast.makeText(getApplicationContext(), "Server Error, Response unsuccessful", Toast.LENGTH_SHORT).show();
                    }


                }else {
                    customProgress.HideProgressDialog(LoginActivity.this);
                    Toast.makeText(getApplicationContext(), "Server Error, Response unsuccessful", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Runs on transport errors such as no connection or an unparsable body. The toast
                // shows the throwable's cause, which becomes the text "null" when the throwable
                // has none.
                customProgress.HideProgressDialog(LoginActivity.this);
                Toast.makeText(getApplicationContext(), "login_NCF"+t.getCause(), Toast.LENGTH_SHORT).show();
                Log.e("login_NCF",t.getCause()+"");
            }

        });



    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // When the connection to google services failed
        Toast.makeText(this, "google Login failed", Toast.LENGTH_SHORT).show();
    }

    /**
     * Looks up the layout's views. It needs setContentView to have run first.
     */
    private void init() {
        googlelogin=findViewById(R.id.googleLoginBtn);
    }

    /**
     * Second step of the login chain. On success, the banner response is turned back into JSON
     * text and handed to All_courses_api, so banners are saved only once the courses have also
     * loaded.
     */
    private void get_banners_api(String user_login_token) {

            Call<BannerResponse> call = NetworkUtils.getApiService().banner_api();

            call.enqueue(new Callback<BannerResponse>() {
                @Override
                public void onResponse(Call<BannerResponse> call, Response<BannerResponse> response) {
                    if(response.isSuccessful()){
                        Log.e("bannercoursesapi",new Gson().toJson(response.body()));
                        if(response.body()!=null) {

                            if (response.body().getStatus().equals("true")) {

                                String json = new Gson().toJson(response.body());

                                Log.e("bannersjson",json);

                                // Connectivity is checked again between the chained requests,
                                // because the network can drop after the banner answer arrives.
                                if(SplashActivity.isInternetConnectionAvailable(LoginActivity.this)){
                                    All_courses_api(user_login_token, json);
                                }
                                else {
                                    noInternetDialog.ShowDialog();
                                }


                            } else {
                                customProgress.HideProgressDialog(LoginActivity.this);
                                Toast.makeText(getApplicationContext(), "Server Error, Response False", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            customProgress.HideProgressDialog(LoginActivity.this);
                            Toast.makeText(getApplicationContext(), "Server Error, Response Null", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        customProgress.HideProgressDialog(LoginActivity.this);
                        Toast.makeText(getApplicationContext(), "Server Error, Response unsuccessful", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<BannerResponse> call, Throwable t) {
                    customProgress.HideProgressDialog(LoginActivity.this);
                    Toast.makeText(getApplicationContext(),"banner_NCF "+t.getCause(), Toast.LENGTH_SHORT).show();
                    Log.e("banner_api_NCF",t.getMessage()+"");
                }

            });



    }

    /**
     * Last step of the login chain. It requests the course list with the login token and, on
     * success, stores both JSON strings and leaves for SplashActivity.
     */
    private void All_courses_api(String token,String banners) {

        Call<AllCourseResponse> call = NetworkUtils.getApiService().allcourses_api(token);
        call.enqueue(new Callback<AllCourseResponse>() {
            @Override
            public void onResponse(Call<AllCourseResponse> call, Response<AllCourseResponse> response) {
                // Hidden before every outcome, and before finish() on success, so no window is left.
                customProgress.HideProgressDialog(LoginActivity.this);
                if(response.isSuccessful()){
                    Log.e("mycoursesapi",new Gson().toJson(response.body()));
                    if(response.body()!=null) {

                        if (response.body().getStatus().equals("true")) {

                            String json = new Gson().toJson(response.body());

                            Log.e("allcoursesjson",json);

                            // Both strings are kept in App and also sent as intent extras, so the
                            // next screen can read them either way.
                            app.setAllcourses(json);
                            app.setBanners(banners);

                            Intent intent=new Intent(LoginActivity.this,SplashActivity.class)
                                    .putExtra("allcourses",json)
                                    .putExtra("banners",banners);
                                startActivity(intent);
                                // Finishing removes the login screen from the back stack, so Back
                                // from SplashActivity does not return here.
                                finish();


                        } else {
                            Toast.makeText(getApplicationContext(), "Server Error, Response False", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        Toast.makeText(getApplicationContext(), "Server Error, Response Null", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(getApplicationContext(), "Server Error, Response unsuccessful", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AllCourseResponse> call, Throwable t) {
                customProgress.HideProgressDialog(LoginActivity.this);
                // Here the failure message goes through SplashActivity's background-thread toast
                // helper instead of Toast.makeText.
                SplashActivity.backgroundThreadShortToast(getApplicationContext(),"allcourses_NCF "+t.getCause());
                Log.e("allcourses_api_NCF",t.getCause()+"");

            }

        });


    }


}
