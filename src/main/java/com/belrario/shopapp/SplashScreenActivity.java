/*
 * Runs the app's launch screen. It inflates the layout, sets up fonts, push notifications and a
 * background service, plays a Lottie animation, stores the push token, subscribes to a messaging
 * topic chosen by role, and loads area lists from the server. Two flags, placesLoaded and
 * dataReady, gate proceedAfterSplash, which does nothing until both are true. On a first launch
 * both flags are set at once; on later launches the places response sets placesLoaded. Once both
 * hold, proceedAfterSplash starts an install-referrer lookup if none has finished, then either
 * submits the user and routes by status and app version, or opens the setup wizard. Network
 * failures show a retry dialog, and exceptions inside the callbacks relaunch the launch activity
 * and exit the process.
 */
package com.belrario.shopapp;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.belrario.shopapp.activites.StepperWizardLight;
import com.belrario.shopapp.models.Places;
import com.belrario.shopapp.models.usermodel;
import com.belrario.shopapp.storage.SharedData;
import com.belrario.shopapp.utils.BService;
import com.belrario.shopapp.utils.LaunchCounter;
import com.onesignal.OneSignal;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

import unnamed.ActivitySplashBinding;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.Response;
import unnamed.ApiService;
import retrofit2.converter.gson.GsonConverterFactory;
import kotlin.jvm.internal.DefaultConstructorMarker;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;
import unnamed.Guards;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import unnamed.Strings;

public final class SplashScreenActivity extends AppCompatActivity {
    /**
     * Set once in onCreate. While it is still null, bindingOf calls the uninitialized guard and
     * then throws, so views are reached through it only after inflation.
     */
    private ActivitySplashBinding binding;
    /**
     * Read back from the "player_id" preference in onCreate and sent as the second argument of
     * submitUser; it stays empty if no token was ever stored.
     */
    private String playerId = "";
    /**
     * Token read from FirebaseInstanceId during onCreate; it may be null, in which case nothing is
     * stored.
     */
    private String firebaseToken = "";
    /**
     * Both this flag and placesLoaded must be true before proceedAfterSplash does anything; the
     * first-launch branch of onCreate sets both directly.
     */
    private boolean dataReady;
    /**
     * Set true by the places response only when it carries a non-null bhri list.
     */
    private boolean placesLoaded;
    /**
     * Kept in a field so the referrer callback can read the details through getReferrerClient once
     * the connection is set up.
     */
    private InstallReferrerClient referrerClient;
    /**
     * Shared filter used to clean the stored referrer before it is sent to the server.
     */
    public static final DigitFilter digitFilter = new DigitFilter(null);

    public static final class DigitFilter {
        private DigitFilter() {
        }
        public DigitFilter(DefaultConstructorMarker marker) {
            this();
        }
        // Keeps only the characters '0' to '9'.
        public final String filterDigits(CharSequence charSequence) {
            Guards.requireParam(charSequence, "input");
            // The capacity is the input length, since the output can never be longer than the
            // input.
            StringBuilder builder = new StringBuilder(charSequence.length());
            int length = charSequence.length();
            for (int index = 0; index < length; index++) {
                char charAt = charSequence.charAt(index);
                // '/' and ':' are the characters just below '0' and just above '9'. For example
                // "ref=12ab34" yields "1234", while empty input or input without digits yields an
                // empty string.
                if (charAt > '/' && charAt < ':') {
                    builder.append(charAt);
                }
            }
            String sb = builder.toString();
            Guards.checkExpression(sb, "sb.toString()");
            return sb;
        }
    }

    /**
     * These static accessors let the anonymous listeners and other classes reach private state.
     * bindingOf throws if it is called before onCreate has inflated the layout.
     */
    public static final ActivitySplashBinding bindingOf(SplashScreenActivity splashScreenActivity) {
        ActivitySplashBinding activitySplashBinding = splashScreenActivity.binding;
        if (activitySplashBinding == null) {
            Guards.throwUninitialized("binding");
            throw null;
        }
        return activitySplashBinding;
    }

    public static final boolean isPlacesLoaded(SplashScreenActivity splashScreenActivity) {
        return splashScreenActivity.placesLoaded;
    }

    public static final void setDataReady(SplashScreenActivity splashScreenActivity, boolean value) {
        splashScreenActivity.dataReady = value;
    }

    public static final void setPlacesLoaded(SplashScreenActivity splashScreenActivity, boolean value) {
        splashScreenActivity.placesLoaded = value;
    }

    /**
     * Static shortcut to the shared DigitFilter instance.
     */
    public static final String filterDigits(CharSequence sequence) {
        return digitFilter.filterDigits(sequence);
    }

    /**
     * The composition listener of a later launch; its progress listener reaches the activity here.
     */
    public abstract static class AnimationRunner implements LottieListener<LottieComposition> {
        final SplashScreenActivity activity;

        AnimationRunner(SplashScreenActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * The order matters: the binding is assigned before any animation listener can call bindingOf,
     * and SharedData is constructed before the first pref call below.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivitySplashBinding inflate = ActivitySplashBinding.inflate(getLayoutInflater());
        Guards.checkExpression(inflate, "ActivitySplashBinding.inflate(layoutInflater)");
        binding = inflate;
        if (inflate == null) {
            Guards.throwUninitialized("binding");
            throw null;
        }
        RelativeLayout root = inflate.getRoot();
        Guards.checkExpression(root, "binding.root");
        setContentView(root);
        // SharedData is created with this activity before any of its static pref calls in this
        // method.
        new SharedData(this);
        // Sets the default font for Calligraphy; attachBaseContext wraps the context so that
        // inflated views can use this font path.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().setDefaultFontPath("light.ttf").setFontAttrId(R.attr.fontPath).build());
        // A failure while starting OneSignal is swallowed so that the splash screen still runs.
        // Notifications that arrive while the app is in focus are shown as system notifications,
        // and the user is unsubscribed when notifications are disabled.
        try {
            OneSignal.Builder initRequest = OneSignal.startInit(this);
            initRequest.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
            initRequest.unsubscribeWhenNotificationsAreDisabled(true);
            initRequest.init();
        } catch (Exception ignored) {
        }
        try {
            // The handler stores the user ID later, when the IDs become available; failures here
            // are ignored as well.
            OneSignal.idsAvailable(OneSignalIdHandler.INSTANCE);
        } catch (Exception ignored) {
        }
        // Starts BService with an explicit intent each time this screen is created.
        startService(new Intent(this, BService.class));
        // A count above zero takes the later-launch path, where only the animation is set up and
        // placesLoaded waits for the fetch at the end of onCreate; a count of zero or less takes
        // the first-launch path.
        if (LaunchCounter.count(this) > 0) {
            LottieCompositionFactory.fromAsset(this, "data.json").addListener(new AnimationRunner(this) {
                public final void onResult(LottieComposition composition) {
                    // Runs once the composition has loaded; the binding is in place by then,
                    // because onCreate assigns it before requesting the asset.
                    LottieAnimationView lottieAnimationView = bindingOf(SplashScreenActivity.this).splashAnimation;
                    Guards.requireNonNull(composition);
                    lottieAnimationView.setComposition(composition);
                    bindingOf(SplashScreenActivity.this).splashAnimation.addAnimatorUpdateListener(new ProgressUpdateListener(this));
                }
            });
        } else {
            // Both flags are set before proceedAfterSplash, so it goes ahead at once without
            // waiting for the places response.
            dataReady = true;
            placesLoaded = true;
            fetchPlaces();
            proceedAfterSplash();
            LottieCompositionFactory.fromAsset(this, "data.json").addListener(new LottieListener<LottieComposition>() {
                public final void onResult(LottieComposition composition) {
                    LottieAnimationView lottieAnimationView = (LottieAnimationView) SplashScreenActivity.this.findViewById(R.id.splash_animation);
                    Guards.requireNonNull(composition);
                    lottieAnimationView.setComposition(composition);
                    ((LottieAnimationView) SplashScreenActivity.this.findViewById(R.id.splash_animation)).addAnimatorUpdateListener(SplashIdleListener.INSTANCE);
                }
            });
            ((LottieAnimationView) findViewById(R.id.splash_animation)).playAnimation();
        }
        new SharedData(getApplication());
        FirebaseInstanceId instance = FirebaseInstanceId.getInstance();
        Guards.checkExpression(instance, "FirebaseInstanceId.getInstance()");
        // The token may be null. Only a string longer than 10 characters replaces the stored
        // player_id, so a short or missing token keeps the previous value.
        firebaseToken = instance.getToken();
        String str = firebaseToken;
        if (str != null) {
            Guards.requireNonNull(str);
            if (str.length() > 10) {
                SharedData.savePref("player_id", firebaseToken);
            }
        }
        // "special" is reset to "false" each time this screen is created.
        SharedData.savePref("special", "false");
        Object pref = SharedData.getPref("player_id", "");
        Guards.checkExpression(pref, "SharedData.getPref(\"player_id\", \"\")");
        // playerId comes from the preference, so it holds this launch's token when it was saved
        // above, otherwise an earlier token or an empty string.
        playerId = (String) pref;
        Object pref2 = SharedData.getPref("IsAdmin", "");
        Guards.checkExpression(pref2, "SharedData.getPref(\"IsAdmin\", \"\")");
        // Case-sensitive check for a lowercase 't' anywhere in IsAdmin: "true" matches and takes
        // the first branch, while "false" and the empty default do not.
        if (Strings.contains((CharSequence) pref2, "t", false, 2, null)) {
            JSONObject json = new JSONObject();
            try {
                json.put("type", "مندوب");
                json.put("name", SharedData.getPref("name", ""));
                json.put("balance", SharedData.getPref("Balance", ""));
                // Subscribes this device to the "mndob" topic; the listener ignores the result.
                FirebaseMessaging.getInstance().subscribeToTopic("mndob").addOnCompleteListener(AdminTopicListener.INSTANCE);
                json.put("phone", SharedData.getPref("phone", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            JSONObject json2 = new JSONObject();
            try {
                json2.put("type", "زبون");
                json2.put("balance", SharedData.getPref("Balance", ""));
                // All other devices subscribe to the "user" topic instead.
                FirebaseMessaging.getInstance().subscribeToTopic("user").addOnCompleteListener(UserTopicListener.INSTANCE);
                json2.put("name", SharedData.getPref("name", ""));
                json2.put("phone", SharedData.getPref("phone", ""));
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
        // Requests the area lists on every path; on the later-launch path this is the call that
        // eventually sets placesLoaded.
        fetchPlaces();
    }

    /**
     * Builds an install-referrer client and connects it, and the answer arrives in the listener
     * below. An exception while building or connecting is ignored, which leaves "ref" without
     * "done", so the next proceedAfterSplash starts another lookup.
     */
    private final void setupReferrer() {
        try {
            InstallReferrerClient client = InstallReferrerClient.newBuilder(this).build();
            referrerClient = client;
            if (client != null) {
                client.startConnection(new InstallReferrerStateListener() {
                    // Code 0 stores "done_found" and the referrer under "refid", while codes 1 and
                    // 2 store "done" without a referrer. Any other code writes nothing and is
                    // retried later. Both stored values contain "done", which is what stops
                    // further lookups. The connection ends once the answer is in.
                    public void onInstallReferrerSetupFinished(int responseCode) {
                        if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) {
                            if (responseCode != InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE) {
                                if (responseCode == InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED) {
                                    SharedData.savePref("ref", "done");
                                }
                            } else {
                                SharedData.savePref("ref", "done");
                            }
                        } else {
                            try {
                                // Details are read through the referrerClient field, which was
                                // assigned before the connection was started.
                                InstallReferrerClient referrerClient = getReferrerClient();
                                ReferrerDetails details = referrerClient != null ? referrerClient.getInstallReferrer() : null;
                                if (details != null) {
                                    details.getInstallReferrer();
                                }
                                if (details != null) {
                                    details.getReferrerClickTimestampSeconds();
                                }
                                if (details != null) {
                                    details.getInstallBeginTimestampSeconds();
                                }
                                SharedData.savePref("ref", "done_found");
                                SharedData.savePref("refid", details != null ? details.getInstallReferrer() : null);
                            } catch (RemoteException e) {
                                // A RemoteException skips both saves, so "ref" stays without
                                // "done" and the next proceedAfterSplash starts another lookup.
                                e.printStackTrace();
                            }
                        }
                        client.endConnection();
                    }

                    public void onInstallReferrerServiceDisconnected() {
                    }
                });
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Accessor used by the referrer listener; it returns null until setupReferrer has built a
     * client.
     */
    public final InstallReferrerClient getReferrerClient() {
        return referrerClient;
    }

    /**
     * Wraps the base context for Calligraphy so that the default font configured in onCreate can
     * be applied to inflated views.
     */
    protected void attachBaseContext(Context context) {
        Guards.requireParam(context, "newBase");
        super.attachBaseContext(CalligraphyContextWrapper.wrap(context));
    }

    /**
     * Loads the area lists, and without a network it shows the retry dialog at once instead of
     * calling the server. It never calls proceedAfterSplash itself; on success it only sets
     * placesLoaded.
     */
    public final void fetchPlaces() {
        if (MainApp.isNetworkAvailable(this)) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            Retrofit.Builder builder2 = new Retrofit.Builder();
            builder2.baseUrl("https://api.example");
            builder2.client(builder.build());
            builder2.addConverterFactory(GsonConverterFactory.create());
            // Each call builds a new Retrofit client and requests places with the argument "1".
            // Retrofit delivers the callback on the main thread, so it can show toasts and
            // dialogs.
            builder2.build().create(ApiService.class).getPlaces("1").enqueue(new Callback<Places>() {
                public void onResponse(Call<Places> call, Response<Places> response) {
                    Guards.requireParam(call, "call");
                    Guards.requireParam(response, "response");
                    try {
                        Places body = response.body();
                        Guards.requireNonNull(body);
                        // bhri decides success. When it is present, all five lists are copied into
                        // the static fields of MainMdmoon.ListHolder without checking the other
                        // four for null, and placesLoaded is set.
                        if (body.getBhri() != null) {
                            MainMdmoon.ListHolder.bahriAreas = body.getBhri();
                            MainMdmoon.ListHolder.khartoumAreas = body.getKhrt();
                            MainMdmoon.ListHolder.otherAreas = body.getOther();
                            MainMdmoon.ListHolder.omdurmanAreas = body.getOmdur();
                            MainMdmoon.ListHolder.specialDelivery = body.getSpecial();
                            setPlacesLoaded(SplashScreenActivity.this, true);
                            return;
                        }
                        // A body without bhri only shows a toast; placesLoaded stays false and no
                        // retry is offered.
                        Toast.makeText(SplashScreenActivity.this, "تحقق من الانترنت ", Toast.LENGTH_LONG).show();
                    } catch (Exception ignored) {
                        // Any exception in this handler relaunches the app's launch activity in a
                        // fresh task and then exits the process.
                        Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage(SplashScreenActivity.this.getPackageName());
                        Guards.requireNonNull(launchIntentForPackage);
                        Intent makeRestartActivityTask = Intent.makeRestartActivityTask(launchIntentForPackage.getComponent());
                        startActivity(makeRestartActivityTask);
                        Runtime.getRuntime().exit(0);
                    }
                }

                public void onFailure(Call<Places> call, Throwable t) {
                    Guards.requireParam(call, "call");
                    Guards.requireParam(t, "t");
                    try {
                        Log.e("TAG", "onFailure: " + t);
                        Toast.makeText(SplashScreenActivity.this, " خطأ في الاتصال ", Toast.LENGTH_LONG).show();
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(SplashScreenActivity.this);
                        dialogBuilder.setMessage("تأكد باتصالك بالانترنت ، اعادة المحاولة؟");
                        dialogBuilder.setPositiveButton(SplashScreenActivity.this.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialogInterface, int which) {
                                // Yes repeats the whole fetch, which can show this dialog again.
                                fetchPlaces();
                            }
                        });
                        dialogBuilder.setNegativeButton(SplashScreenActivity.this.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                                // No closes the splash screen without loading anything.
                                finish();
                            }
                        });
                        // Cancelling this dialog (back) starts another fetch; the buttons do
                        // their own.
                        dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public final void onCancel(DialogInterface dialogInterface) {
                                fetchPlaces();
                            }
                        });
                        Dialog dialog = dialogBuilder.create();
                        Guards.checkExpression(dialog, "builder.create()");
                        dialog.show();
                    } catch (Exception ignored) {
                        // If the dialog cannot be shown, the app relaunches in the same way as in
                        // onResponse.
                        Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage(SplashScreenActivity.this.getPackageName());
                        Guards.requireNonNull(launchIntentForPackage);
                        Intent makeRestartActivityTask = Intent.makeRestartActivityTask(launchIntentForPackage.getComponent());
                        startActivity(makeRestartActivityTask);
                        Runtime.getRuntime().exit(0);
                    }
                }
            });
        } else {
            // Offline: the same retry dialog is shown without a request. Yes or back calls
            // fetchPlaces again, which checks the network anew.
            Toast.makeText(this, " خطأ في الاتصال ", Toast.LENGTH_LONG).show();
            AlertDialog.Builder dialogBuilder2 = new AlertDialog.Builder(this);
            dialogBuilder2.setMessage("تأكد باتصالك بالانترنت ، اعادة المحاولة؟");
            dialogBuilder2.setMessage("تأكد باتصالك بالانترنت ، اعادة المحاولة؟");
            dialogBuilder2.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialogInterface, int which) {
                    fetchPlaces();
                }
            });
            dialogBuilder2.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                    finish();
                }
            });
            dialogBuilder2.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public final void onCancel(DialogInterface dialogInterface) {
                    fetchPlaces();
                }
            });
            Dialog dialog2 = dialogBuilder2.create();
            Guards.checkExpression(dialog2, "builder.create()");
            dialog2.show();
        }
    }

    /**
     * Returns at once unless both flags are true (for example placesLoaded true and dataReady
     * false), and such early calls are not queued.
     */
    public final void proceedAfterSplash() {
        if (placesLoaded && dataReady) {
            Object pref = SharedData.getPref("ref", "");
            Guards.checkExpression(pref, "SharedData.getPref(\"ref\", \"\")");
            // Any stored value containing "done", that is "done" or "done_found", skips the
            // lookup. Otherwise the lookup starts and is answered by a callback while this method
            // goes on.
            if (!Strings.contains((CharSequence) pref, "done", false, 2, null)) {
                setupReferrer();
            }
            Object pref2 = SharedData.getPref("otp", "");
            Guards.checkExpression(pref2, "SharedData.getPref(\"otp\", \"\")");
            // When otp contains "done", the user data is submitted below; otherwise the setup
            // wizard at the end of this method opens.
            if (Strings.contains((CharSequence) pref2, "done", false, 2, null)) {
                new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                Retrofit.Builder builder2 = new Retrofit.Builder();
                builder2.baseUrl("https://api.example");
                builder2.client(builder.build());
                builder2.addConverterFactory(GsonConverterFactory.create());
                ApiService apiService = builder2.build().create(ApiService.class);
                // Sent as phone, player ID and the digits of the stored referrer. With no stored
                // referrer, refid is the empty default and the filter returns an empty string.
                String pref3 = SharedData.getPref("phone", "");
                String currentPlayerId = playerId;
                DigitFilter filter = digitFilter;
                Object pref4 = SharedData.getPref("refid", "");
                Guards.checkExpression(pref4, "SharedData.getPref(\"refid\", \"\")");
                apiService.submitUser(pref3, currentPlayerId, filter.filterDigits((CharSequence) pref4)).enqueue(new UserCallback(SplashScreenActivity.this) {
                    public void onResponse(Call<usermodel> call, Response<usermodel> response) {
                        Guards.requireParam(call, "call");
                        Guards.requireParam(response, "response");
                        usermodel body = response.body();
                        // An error reply counts as a failed call.
                        if (body == null) {
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        // Stores the reply's admin flag, balance, points, charge and status;
                        // IsAdmin then decides which topic the next onCreate subscribes to.
                        SharedData.savePref("IsAdmin", body.getAdmin());
                        SharedData.savePref("Balance", body.getBalance());
                        SharedData.savePref("points", body.getPoints());
                        SharedData.savePref("charge", body.getCharge());
                        SharedData.savePref("status", body.getSuccess());
                        SharedData.savePref("user_id", String.valueOf(body.getUser_id()));
                        // Status is read back from the preference just saved, so the checks below
                        // compare the stored string.
                        String pref = SharedData.getPref("status", "");
                        int versionCode = 0;
                        try {
                            // versionCode stays 0 if the package lookup fails, so any required
                            // version of 1 or more then counts as outdated.
                            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        // Worked case: with status "true", versionCode 12 and app "10", 12 >= 10,
                        // so the main screen opens and the update checks are skipped.
                        if (Strings.equalsIgnoreCase(pref, "true", true)) {
                            Integer valueOf = Integer.valueOf(body.getApp());
                            Guards.checkExpression(valueOf, "Integer.valueOf(\n       \u2026                        )");
                            if (versionCode >= valueOf.intValue()) {
                                Intent intent = new Intent(SplashScreenActivity.this, MainMdmoon.class);
                                startActivity(intent);
                                finish();
                                return;
                            }
                        }
                        // Integer.valueOf(body.getApp()) runs only when status is "true". An update
                        // value of "force" opens the store listing and closes the splash.
                        if (Strings.equalsIgnoreCase(pref, "true", true) && (versionCode < Integer.valueOf(body.getApp()).intValue()) && Guards.areEqual(body.getUpdate(), "force")) {
                            // With versionCode 9, app "10" and update "force", this branch shows
                            // the toast and opens the store page.
                            Toast.makeText(getApplicationContext(), "يجب عليك تحديث التطبيق من Google Play ", Toast.LENGTH_LONG).show();
                            Intent intent2 = new Intent("android.intent.action.VIEW");
                            intent2.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.belrario.shopapp"));
                            startActivity(intent2);
                            finish();
                        } else if (!Strings.equalsIgnoreCase(pref, "true", true) || Guards.areEqual(String.valueOf(versionCode), body.getApp()) || !Guards.areEqual(body.getUpdate(), "ignore")) {
                            // An outdated app whose update is neither forced nor offered opens the main
                            // screen; a status other than "true" is a failed registration.
                            if (Strings.equalsIgnoreCase(pref, "true", true)) {
                                Intent intent4 = new Intent(SplashScreenActivity.this, MainMdmoon.class);
                                startActivity(intent4);
                                finish();
                            } else {
                                // A status other than "true" goes to onFailure, so the user gets
                                // the same retry dialog as after a network error.
                                onFailure(call, new IOException("status " + pref));
                            }
                        } else {
                            // Reached only with status "true", an outdated version and update
                            // "ignore"; for example versionCode 9 with app "10" shows the dialog
                            // that offers the update.
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(SplashScreenActivity.this);
                            dialogBuilder.setMessage("يتوفر تحديث جديد للتطبيق ، هل تريد تحميل التحديث؟");
                            dialogBuilder.setPositiveButton(SplashScreenActivity.this.getResources().getString(R.string.yes), new UpdateStoreClickListener(this));
                            dialogBuilder.setNegativeButton(SplashScreenActivity.this.getResources().getString(R.string.no), new OpenMainClickListener(this));
                            Dialog dialog = dialogBuilder.create();
                            Guards.checkExpression(dialog, "builder.create()");
                            dialog.show();
                        }
                    }

                    public void onFailure(Call<usermodel> call, Throwable t) {
                        Guards.requireParam(call, "call");
                        Guards.requireParam(t, "t");
                        try {
                            Log.e("TAG", "onFailure: " + t);
                            Toast.makeText(SplashScreenActivity.this, " خطأ في الاتصال ", Toast.LENGTH_LONG).show();
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(SplashScreenActivity.this);
                            dialogBuilder.setMessage("تأكد باتصالك بالانترنت ، اعادة المحاولة؟");
                            dialogBuilder.setPositiveButton(SplashScreenActivity.this.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                public final void onClick(DialogInterface dialogInterface, int which) {
                                    // Yes reruns proceedAfterSplash, which repeats the referrer
                                    // check and the submission.
                                    proceedAfterSplash();
                                }
                            });
                            dialogBuilder.setNegativeButton(SplashScreenActivity.this.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                                public final void onClick(DialogInterface dialogInterface, int which) {
                                    dialogInterface.dismiss();
                                    // No closes the splash screen.
                                    finish();
                                }
                            });
                            // Cancelling the dialog (back), as the yes button, triggers another attempt.
                            dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                public final void onCancel(DialogInterface dialogInterface) {
                                    proceedAfterSplash();
                                }
                            });
                            Dialog dialog = dialogBuilder.create();
                            Guards.checkExpression(dialog, "builder.create()");
                            dialog.show();
                        } catch (Exception ignored) {
                            // If the dialog cannot be shown, the app relaunches in a fresh task
                            // and the process exits.
                            Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage(SplashScreenActivity.this.getPackageName());
                            Guards.requireNonNull(launchIntentForPackage);
                            Intent makeRestartActivityTask = Intent.makeRestartActivityTask(launchIntentForPackage.getComponent());
                            startActivity(makeRestartActivityTask);
                            Runtime.getRuntime().exit(0);
                        }
                    }
                });
                return;
            }
            // When otp lacks "done", the wizard opens in a new task that clears the existing one,
            // so back does not return to the splash screen.
            Intent intent = new Intent(this, StepperWizardLight.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }
}
