/*
 * Collects delivery details for the current cart and posts them as an order. onCreate copies the
 * shared cart into the static cartItems list and tags the device in OneSignal. On a first visit it
 * shows a guided tour. It also fills the address spinner, whose selection picks the area list for
 * the location spinner and sets deliveryType. A tap on the book button validates the fields and
 * asks for confirmation, then calls submitOrder, which checks the inputs again and sends them with
 * Retrofit. Between visits the form lives in ProductsFragment's static saved fields: onPause and
 * onDestroy write them, onResume reads them back, and an accepted or item-changed reply clears
 * them.
 */
package com.belrario.shopapp.activites;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.belrario.shopapp.MainMdmoon;
import com.belrario.shopapp.R;
import com.belrario.shopapp.models.order_json;
import com.belrario.shopapp.storage.SharedData;
import com.belrario.shopapp.utils.OrderSuccessNotifier;
import com.belrario.shopapp.utils.UncaughtExceptionRestarter;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

import unnamed.ShowcaseSequence;
import com.google.android.gms.tasks.Task;
import retrofit2.Response;
import com.google.gson.Gson;
import retrofit2.Retrofit;
import unnamed.ProductsFragment;
import unnamed.OrderService;
import unnamed.Showcase;
import unnamed.ShowcaseShape;
import okhttp3.OkHttpClient;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Call;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Registered as the click listener of bookButton in onCreate, so onClick receives that button's
 * taps.
 */
public class book_activity  extends AppCompatActivity implements
        View.OnClickListener {
    /**
     * Instance created in onCreate and used to write the "special" flag after a reply; reads go
     * through the static SharedData.getPref.
     */
    private SharedData sharedData;
    Toolbar toolbar;
    /**
     * Hidden and shown together with locationSpinner whenever special delivery is picked or left.
     */
    private TextView  locationLabel;
    Button bookButton;
    private EditText nameInput;
    private EditText backupPhoneInput;
    private EditText descriptionInput;
    private Spinner locationSpinner;
    private Spinner addressSpinner;


    /**
     * Area code sent with the order: "khrt", "bhri", "omdur", "other" or "special", written by the
     * address spinner listeners; it stays null until one of them matches a selection.
     */
    public String deliveryType;



    /**
     * Read from the "user_id" preference in onCreate; submitOrder refuses to send while it is
     * null.
     */
    private String userId;

    /**
     * Static, so it is shared by all instances and outlives each one; onCreate clears it and
     * refills it from ProductsFragment.cart.items, with each map holding only the keys id, price
     * and q.
     */
    public static ArrayList<HashMap<String, String>> cartItems = new ArrayList<>();
    private EditText phoneInput;
    /**
     * Both coordinates are sent as String.valueOf text; a double that has not been assigned is 0.0
     * and goes out as "0.0".
     */
    private double longitude;
    private double latitude;

    /**
     * Shows a blocking progress dialog, checks the inputs again and, if they pass, enqueues the
     * order request; otherwise it closes the dialog and shows a toast. These checks differ from
     * onClick's: the name must be longer than 3 characters, so a 3-character name passes onClick's
     * non-empty test but is rejected here. The phone needs at least 10 characters, and userId and
     * cartItems must be non-null, so an empty cart still passes.
     */
    public void submitOrder() {
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.setContentText("الرجاء الانتظار!");
        pDialog.setTitleText("يتم اضافة الطلبية ...");
        // The user cannot close the progress dialog; each reply path below, and the
        // validation-failure branch, dismisses it.
        pDialog.setCancelable(false);
        pDialog.show();


        // A new OkHttp client and Retrofit instance are built on every call, and the OrderService
        // interface supplies the request mapping.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        Retrofit.Builder builder1 = new Retrofit.Builder();
        builder1.baseUrl("https://shop.example");
        builder1.client(builder.build());
        builder1.addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder1.build();
        OrderService apiService = retrofit.create(OrderService.class);


        // getSelectedItem() returns null when the location spinner has no adapter, and toString()
        // on it would then throw, which is why every address branch gives that spinner an adapter,
        // special delivery included. Inside, Arrays.asList(cartItems) makes a one-element list, so
        // Gson writes an array whose single element is the array of item maps, shaped like
        // [[{"id":..,"price":..,"q":..}]].
        if (nameInput.getText().toString().length() > 3 && descriptionInput.getText().toString().length() > 10 && this.userId != null && phoneInput.getText().toString().length() >= 10 && cartItems != null && backupPhoneInput.getText().toString() != null && locationSpinner.getSelectedItem().toString() != null) {

            // cart items are sent as a json string
            apiService.placeOrder(nameInput.getText().toString(), descriptionInput.getText().toString(), this.userId, String.valueOf(this.latitude), String.valueOf(this.longitude), this.deliveryType, phoneInput.getText().toString(), backupPhoneInput.getText().toString(), locationSpinner.getSelectedItem().toString(), new Gson().toJson(Arrays.asList(cartItems))).enqueue(new BookActivityHost(book_activity.this) {
                // Called once the review-flow request completes; only a successful request yields
                // a ReviewInfo, and an unsuccessful one ends here with nothing shown.
                private void launchReview(ReviewManager manager, Task task) {
                    if (task.isSuccessful()) {
                        ReviewInfo info = (ReviewInfo) task.getResult();
                        manager.launchReviewFlow(book_activity.this, info).addOnCompleteListener(new BookCallback(this));
                    }
                }

                // Retrofit on Android delivers this callback on the main thread, so views are
                // changed directly. The three marker checks are separate ifs, not an else-if
                // chain: "done" runs the success block, "sh" or "ice" the warning block, and
                // "failed" the error block. Any non-null reply runs at least one block, and each
                // block dismisses pDialog; a reply containing both "done" and "sh" would run the
                // success and warning blocks in turn.
                @Override
                public void onResponse(Call<order_json> call, Response<order_json> response) {
                    // An error reply (no body) is handled as a failed call, and a reply that
                    // matches none of the three markers as "failed".
                    order_json orderJsonObj = response.body();
                    if (orderJsonObj != null && orderJsonObj.getResponse() != null) {
                        if (orderJsonObj.getResponse().contains("done")) {
                            // order successfully added
                            // restoring initial values..
                            ProductsFragment.savedDescription = "";
                            ProductsFragment.savedBackupPhone = "";
                            ProductsFragment.savedPhone = "";
                            ProductsFragment.savedName = "";
                            ProductsFragment.savedLocationPosition = 0;
                            ProductsFragment.savedAddressPosition = 0;

                            nameInput.setText(ProductsFragment.savedName);
                            phoneInput.setText(ProductsFragment.savedPhone);
                            backupPhoneInput.setText(ProductsFragment.savedBackupPhone);
                            descriptionInput.setText(ProductsFragment.savedDescription);
                            // Spinner positions are reset only in normal mode, when "special"
                            // contains "false"; otherwise the spinners keep their current choice.
                            if (SharedData.getPref("special", "").contains("false")) {
                                locationSpinner.setSelection(ProductsFragment.savedLocationPosition);
                                addressSpinner.setSelection(ProductsFragment.savedAddressPosition);
                            }
                            for (int i = 0; i < ProductsFragment.cart.items.size(); i++) {
                            }


                            // Ends special-delivery mode, then empties both the fragment's cart
                            // and the static cartItems copy built from it.
                            sharedData.savePref("special","false");
                            ProductsFragment.cart.items.clear();
                            cartItems.clear();
                            pDialog.dismissWithAnimation();
                            // notify user the order was added
                            OrderSuccessNotifier.show(getSupportFragmentManager());

                            // The in-app review request runs asynchronously; its completed task is
                            // handed to launchReview.
                            ReviewManager mgr = ReviewManagerFactory.create(book_activity.this);
                            Task request = mgr.requestReviewFlow();
                            request.addOnCompleteListener(task -> launchReview(mgr, task));

                        }
                        // A reply holding "failed" reaches this error dialog even if it also holds
                        // "done", in which case the success block above has already cleared the
                        // cart.
                        if (orderJsonObj.getResponse().contains("failed") || !(orderJsonObj.getResponse().contains("done") || orderJsonObj.getResponse().contains("sh") || orderJsonObj.getResponse().contains("ice"))) {
                            pDialog.dismissWithAnimation();
                            // the order could not be accepted
                            SweetAlertDialog d2 = new SweetAlertDialog(book_activity.this, SweetAlertDialog.ERROR_TYPE);
                            d2.setTitleText("خطأ");
                            d2.setConfirmText("كويس");
                            d2.setContentText("عذراً ، لايمكننا استلام طلبيتك حالياً الرجاء المحاولة لاحقاً");
                            d2.show();

                            Log.d("PhotoCate", "failed");

                        }
                        // For "sh" or "ice" the form and cart are reset as on success, but a
                        // warning asks the user to refresh the product list; its confirm button
                        // uses ProductsResetListener built with this callback.
                        if (orderJsonObj.getResponse().contains("sh") | orderJsonObj.getResponse().contains("ice")) {
                            // restoring initial values..
                            ProductsFragment.savedDescription = "";
                            ProductsFragment.savedBackupPhone = "";
                            ProductsFragment.savedPhone = "";
                            ProductsFragment.savedName = "";
                            ProductsFragment.savedLocationPosition = 0;
                            ProductsFragment.savedAddressPosition = 0;
                            if (SharedData.getPref("special", "").contains("false")) {
                                locationSpinner.setSelection(ProductsFragment.savedLocationPosition);
                                addressSpinner.setSelection(ProductsFragment.savedAddressPosition);
                            }

                            nameInput.setText(ProductsFragment.savedName);
                            phoneInput.setText(ProductsFragment.savedPhone);
                            backupPhoneInput.setText(ProductsFragment.savedBackupPhone);
                            descriptionInput.setText(ProductsFragment.savedDescription);
                            ProductsFragment.cart.items.clear();

                            sharedData.savePref("special","false");
                            cartItems.clear();
                            pDialog.dismissWithAnimation();
                            // alert that items were replaced from products list
                            SweetAlertDialog d1 = new SweetAlertDialog(book_activity.this, SweetAlertDialog.WARNING_TYPE);
                            d1.setTitleText("قم بتحديث قائمة المنتجات ! ");
                            d1.setConfirmText("كويس");
                            d1.setContentText("لقد نفذت بعض المنتجات او تم تعديلها");
                            d1.setConfirmClickListener(new ProductsResetListener(this));
                            d1.show();
                        }

                    } else {
                        // Passing a null Throwable is harmless because onFailure never reads t.
                        onFailure(call, null);
                    }
                }

                // Handles transport errors and, through onResponse, bodiless replies; the cart and
                // form are left intact, so the user can press book again.
                @Override
                public void onFailure(Call<order_json> call, Throwable t) {
                    pDialog.dismissWithAnimation();
                    // alert that network failure..
                    SweetAlertDialog d1 = new SweetAlertDialog(book_activity.this, SweetAlertDialog.ERROR_TYPE);
                    d1.setTitleText("حاول مرة اخرى...");
                    d1.setContentText("تاكد من اتصالك بالانترنت!");
                    d1.setConfirmText("حسناً");
                    d1.show();
                    Log.d("PhotoCate", "failed");
                }
            });

        } else {
            // Nothing is sent; the progress dialog opened at the top of this method is closed
            // before the toast.
            pDialog.dismissWithAnimation();
            Toast.makeText(getApplicationContext(), "تحقق من صحة بيانات الطلبية ", Toast.LENGTH_LONG).show();
            return;
        }

    }



    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply the font configured in onCreate to
        // views inflated later by setContentView.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    /**
     * Accepts only when the main and backup phones each have exactly 10 characters starting with
     * 09 or 01, the name is non-empty and the description is longer than 10 characters. For
     * example, 0912345678 passes, while 912345678 (9 characters) and 0212345678 fail. Otherwise
     * the else-if chain flags only the first failing field, in the order name, phone, backup
     * phone, description.
     */
    @Override
    @SuppressLint({"WrongConstant"})
    public void onClick(View v) {
        if (v == this.bookButton && phoneInput.getText().toString().length() == 10 && descriptionInput.getText().toString().length() > 10 && !nameInput.getText().toString().isEmpty() && backupPhoneInput.getText().toString().length() == 10 && (phoneInput.getText().toString().startsWith("09") || phoneInput.getText().toString().startsWith("01")) && (backupPhoneInput.getText().toString().startsWith("09") || backupPhoneInput.getText().toString().startsWith("01"))) {
            SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            dialog.setTitleText("هل انت متاكد؟");
            dialog.setContentText("تأكيد الطلبية!");
            dialog.setConfirmText("نعم");
            dialog.setCancelText("لا لسة.");
            dialog.showCancelButton(true);
            dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.cancel();
                }
            });
            dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    // The confirmation dialog closes before submitOrder opens its own progress
                    // dialog; the cancel button above closes it without sending.
                    sDialog.dismissWithAnimation();
                    book_activity.this.submitOrder();
                }
            });
            dialog.show();
        } else if (this.nameInput.getText().toString().isEmpty()) {
            this.nameInput.setError("يجب كتابة الاسم كاملاً");
            Toast.makeText(getApplicationContext(), "يجب كتابة الاسم كاملاً", Toast.LENGTH_LONG).show();
        } else if (phoneInput.getText().toString().length() != 10 || !(phoneInput.getText().toString().startsWith("09") || phoneInput.getText().toString().startsWith("01"))) {

           phoneInput.setError("الرجاء التاكد من صحة رقم الاتصال");
            Toast.makeText(getApplicationContext(), "الرجاء التاكد من صحة رقم الاتصال", Toast.LENGTH_LONG).show();
        } else if (backupPhoneInput.getText().toString().length() != 10 || !(backupPhoneInput.getText().toString().startsWith("09") || backupPhoneInput.getText().toString().startsWith("01"))) {

            Toast.makeText(getApplicationContext(), "يجب كتابة الرقم الاحتياطي", Toast.LENGTH_LONG).show();
            backupPhoneInput.setError("يجب كتابة الرقم الاحتياطي");

        } else if (descriptionInput.getText().toString().length() <= 10) {
            descriptionInput.setError("وصف مكان استلام الطلب اقل من المطلوب");

            Toast.makeText(getApplicationContext(), "وصف مكان استلام الطلب اقل من المطلوب", Toast.LENGTH_LONG).show();

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the default font used by the Calligraphy wrapper from attachBaseContext; the views
        // inflated by setContentView below pick it up.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().setDefaultFontPath("light.ttf").setFontAttrId(R.attr.fontPath).build());

        // Installs UncaughtExceptionRestarter as the process-wide handler for uncaught exceptions
        // on threads that have no handler of their own.
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionRestarter(this));

        setContentView(R.layout.book_activity);
        toolbar = (Toolbar) findViewById(R.id.invoiceDetailsTool);
        setSupportActionBar(this.toolbar);
        // Shows the toolbar's up arrow, whose tap reaches onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(null);
        sharedData = new SharedData(this);
        // Focus goes to the root layout rather than to the first EditText.
        findViewById(R.id.layout).requestFocus();
        bookButton = (Button) findViewById(R.id.book);
        nameInput = (EditText) findViewById(R.id.name);
        phoneInput = (EditText) findViewById(R.id.phone);
        backupPhoneInput = (EditText) findViewById(R.id.phone2);
        descriptionInput = (EditText) findViewById(R.id.desc);
        locationLabel = (TextView) findViewById(R.id.mantega);
        locationSpinner = (Spinner) findViewById(R.id.location);
        addressSpinner = (Spinner) findViewById(R.id.address);
        MainMdmoon.updateNotificationBadge();

        this.bookButton.setOnClickListener(this);

        // Both branches send the same four keys, and only the "type" value differs. The branch is
        // chosen by whether "IsAdmin" contains "t": "true" does, "false" has no t.
        JSONObject tags = new JSONObject();
        if (SharedData.getPref("IsAdmin", "").contains("t")) {
            try {
                tags.put("type", "مندوب");
                tags.put("name", (String) SharedData.getPref("name", ""));
                tags.put("balance", (String) SharedData.getPref("Balance", ""));
                tags.put("phone", (String) SharedData.getPref("phone", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                tags.put("type", "زبون");
                tags.put("balance", (String) SharedData.getPref("Balance", ""));
                tags.put("name", (String) SharedData.getPref("name", ""));
                tags.put("phone", (String) SharedData.getPref("phone", ""));
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
        OneSignal.sendTags(tags);

        try {
            // Stores the callback's first argument under "one_id", but only when the second
            // argument is non-null; any exception thrown by this call is swallowed.
            OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
                @Override
                public void idsAvailable(String res, String id) {
                    if (id != null) {
                        SharedData.savePref("one_id", res);
                    }

                }
            });
        } catch (Exception e) {
        }
        // first visit: walk the user through the form fields
        if (!SharedData.getPref("bookd3", "").contains("true")) {
            // The tour runs only while the "bookd3" preference lacks "true", and that flag is
            // written right after start(), so later visits skip it.
            Showcase.Builder builder = new Showcase.Builder(this);
            builder.setText("حسناً انت الآن في الخطوة الاخيرة وهي اكمال بيانات التوصيل");
            builder.setShape(ShowcaseShape.ROUNDED_RECTANGLE);
            Showcase showcase1 = builder.build();
            Showcase.Builder builder2 = new Showcase.Builder(this);
            builder2.setText("في هذه المنطقة اكتب اسمك كاملا");
            builder2.setShape(ShowcaseShape.ROUNDED_RECTANGLE);
            builder2.setPadding(50);
            builder2.setCornerRadius(5);
            builder2.setColor(Color.GREEN);
            builder2.setTarget(this.nameInput);
            Showcase showcase2 = builder2.build();
            Showcase.Builder builder5 = new Showcase.Builder(this);
            builder5.setText("ثم اكتب رقمك الاساسي ليقوم مندوب التوصيل بالتواصل معك");
            builder5.setShape(ShowcaseShape.ROUNDED_RECTANGLE);
            builder5.setPadding(50);
            builder5.setCornerRadius(5);
            builder5.setColor(Color.GREEN);
            builder5.setTarget(this.phoneInput);
            Showcase showcase5 = builder5.build();
            Showcase.Builder builder6 = new Showcase.Builder(this);
            builder6.setText("الرقم الاحتياطي مطلوب ايضاً في حال تعذر التواصل معك في الرقم الاساسي :)");
            builder6.setShape(ShowcaseShape.ROUNDED_RECTANGLE);
            builder6.setPadding(50);
            builder6.setCornerRadius(5);
            builder6.setColor(Color.GREEN);
            builder6.setTarget(this.backupPhoneInput);
            Showcase showcase6 = builder6.build();
            Showcase.Builder builder3 = new Showcase.Builder(this);
            builder3.setText("قم بالضغط هنا لاختيار المدينة او اخري 'ولايات' او التوصيل الخاص للطلبيات المستعجلة");
            builder3.setShape(ShowcaseShape.ROUNDED_RECTANGLE);
            builder3.setPadding(50);
            builder3.setCornerRadius(5);
            builder3.setOffset(0, 49);
            builder3.setColor(Color.GREEN);
            builder3.setTarget(this.addressSpinner);
            Showcase showcase3 = builder3.build();
            Showcase.Builder builder7 = new Showcase.Builder(this);
            builder7.setText("في حال اختيار المدينة او اخرى  قم بالضغط هنا لاختيار المنطقة التي تسكن بها");
            builder7.setShape(ShowcaseShape.ROUNDED_RECTANGLE);
            builder7.setPadding(50);
            builder7.setCornerRadius(5);
            builder7.setOffset(0, 49);
            builder7.setColor(Color.GREEN);
            builder7.setTarget(this.locationSpinner);
            Showcase showcase7 = builder7.build();
            Showcase.Builder builder8 = new Showcase.Builder(this);
            builder8.setText("هنا قم بكتابة وصف تفصيلي باسماء الشوارع والمعالم البارزة بالقرب منك مما يسهل ويسرع في عملية توصيل طلبيتك :)");
            builder8.setShape(ShowcaseShape.ROUNDED_RECTANGLE);
            builder8.setPadding(50);
            builder8.setCornerRadius(5);
            builder8.setOffset(0, 49);
            builder8.setColor(Color.GREEN);
            builder8.setTarget(this.descriptionInput);
            Showcase showcase8 = builder8.build();
            Showcase.Builder builder4 = new Showcase.Builder(this);
            builder4.setText("اخيراً قم بالضغط علي تأكيد لرفع الطلبية ...");
            builder4.setShape(ShowcaseShape.ROUNDED_RECTANGLE);
            builder4.setPadding(50);
            builder4.setCornerRadius(5);
            builder4.setOffset(0, 49);
            builder4.setColor(Color.GREEN);
            builder4.setTarget(this.bookButton);
            Showcase sampleShowcase4 = builder4.build();
            // Steps play in the order of the add calls, not the builder names: intro, name, phone,
            // backup phone, address spinner, location spinner, description, book button.
            ShowcaseSequence showcaseSequence = new ShowcaseSequence();
            showcaseSequence.add(showcase1);
            showcaseSequence.add(showcase2);

            showcaseSequence.add(showcase5);
            showcaseSequence.add(showcase6);
            showcaseSequence.add(showcase3);
            showcaseSequence.add(showcase7);
            showcaseSequence.add(showcase8);
            showcaseSequence.add(sampleShowcase4);
            showcaseSequence.start();
            SharedData.savePref("bookd3", "true");

        }


        // Address choices for normal mode, matched by substring in the listener below: "مان" picks
        // the Omdurman entry, "اخرى" the other-areas entry and "خاص" special delivery.
        List<String> categories = new ArrayList<>();
        categories.add("الخرطوم");
        categories.add(" بحري");
        categories.add("امدرمان ");


        categories.add("اخرى");
        categories.add("توصيل خاص");


        List<String> categories5 = new ArrayList<>();
        categories5.add("");
        categories5.add("");
        // Two-entry list used in special mode for the address spinner and, in every mode, as the
        // adapter of the hidden location spinner for special delivery.
        List<String> categories6 = new ArrayList<>();
        categories6.add("توصيل خاص");

        categories6.add("اخرى");

        this.userId = SharedData.getPref("user_id", "");

        // Clearing first keeps a second visit from appending to what an earlier instance left in
        // the static list, so a 2-item cart always yields exactly 2 maps. The cart's "quantity"
        // key is renamed to "q", and keys other than id, price and quantity are dropped.
        cartItems.clear();

        for (int i2 = 0; i2 < ProductsFragment.cart.items.size(); i2++) {
            HashMap<String, String> item = new HashMap<>();
            item.put("id", ProductsFragment.cart.items.get(i2).get("id"));
            item.put("price", ProductsFragment.cart.items.get(i2).get("price"));
            item.put("q", ProductsFragment.cart.items.get(i2).get("quantity"));
            cartItems.add(item);
        }


        // When "special" equals "true", the address spinner offers only special delivery and other
        // with the platform spinner layout, and the location spinner gets no selection listener.
        // Otherwise all five choices use R.layout.row.
        if (SharedData.getPref("special", "").equals("true")) {

            ArrayAdapter<String> dataAdapter6 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories6);

            addressSpinner.setAdapter(dataAdapter6);
            addressSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    String item1 = book_activity.this.addressSpinner.getSelectedItem().toString();

                    // Special delivery hides the location spinner and its label but still gives
                    // the spinner an adapter, because submitOrder reads its selected item.
                    if (item1.contains("خاص")) {
                        ArrayAdapter<String> dataAdapter0 = new ArrayAdapter<String>(book_activity.this, android.R.layout.simple_spinner_item, categories6);
                        book_activity.this.locationSpinner.setAdapter(dataAdapter0);

                        deliveryType = "special";


                        locationSpinner.setVisibility(View.GONE);
                        locationLabel.setVisibility(View.GONE);

                    }
                    // Choosing other swaps in MainMdmoon.ListHolder.otherAreas and makes the
                    // location spinner visible again, undoing an earlier special choice.
                    if (item1.contains("اخرى")) {

                        ArrayAdapter<String> dataAdapter01 = new ArrayAdapter<String>(book_activity.this, android.R.layout.simple_spinner_item, MainMdmoon.ListHolder.otherAreas);
                        book_activity.this.locationSpinner.setAdapter(dataAdapter01);

                        deliveryType = "other";

                        locationSpinner.setVisibility(View.VISIBLE);
                        locationLabel.setVisibility(View.VISIBLE);

                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }
else {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.row, R.id.text, categories);

            addressSpinner.setAdapter(dataAdapter);

            addressSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    // Each match swaps the location spinner to the matching list from
                    // MainMdmoon.ListHolder. Setting a new adapter discards the previous location
                    // choice.
                    String item1 = book_activity.this.addressSpinner.getSelectedItem().toString();
                    if (item1.contains("بحري")) {
                        ArrayAdapter<String> dataAdapter0 = new ArrayAdapter<String>(book_activity.this, R.layout.row, R.id.text, MainMdmoon.ListHolder.bahriAreas);

                        book_activity.this.locationSpinner.setAdapter(dataAdapter0);


                        deliveryType = "bhri";


                        locationSpinner.setVisibility(View.VISIBLE);
                        locationLabel.setVisibility(View.VISIBLE);

                    }
                    if (item1.contains("الخرطوم")) {

                        ArrayAdapter<String> dataAdapter00 = new ArrayAdapter<String>(book_activity.this, R.layout.row, R.id.text, MainMdmoon.ListHolder.khartoumAreas);

                        book_activity.this.locationSpinner.setAdapter(dataAdapter00);


                        deliveryType = "khrt";


                        locationSpinner.setVisibility(View.VISIBLE);
                        locationLabel.setVisibility(View.VISIBLE);

                    }
                    // Matches the Omdurman entry by its ending; with these five entries no two
                    // substrings overlap, so exactly one branch runs per selection.
                    if (item1.contains("مان")) {

                        ArrayAdapter<String> dataAdapter00 = new ArrayAdapter<String>(book_activity.this, R.layout.row, R.id.text, MainMdmoon.ListHolder.omdurmanAreas);

                        book_activity.this.locationSpinner.setAdapter(dataAdapter00);
                        locationSpinner.setVisibility(View.VISIBLE);

                        deliveryType = "omdur";


                        locationLabel.setVisibility(View.VISIBLE);

                    }
                    if (item1.contains("اخرى")) {

                        ArrayAdapter<String> dataAdapter01 = new ArrayAdapter<String>(book_activity.this, R.layout.row, R.id.text, MainMdmoon.ListHolder.otherAreas);

                        book_activity.this.locationSpinner.setAdapter(dataAdapter01);


                        deliveryType = "other";


                        locationSpinner.setVisibility(View.VISIBLE);
                        locationLabel.setVisibility(View.VISIBLE);

                    }
                    // As in special mode, the hidden location spinner keeps the two-entry adapter
                    // so submitOrder still has a selected item to send.
                    if (item1.contains("خاص")) {
                        ArrayAdapter<String> dataAdapter0 = new ArrayAdapter<String>(book_activity.this, R.layout.row, R.id.text, categories6);

                        book_activity.this.locationSpinner.setAdapter(dataAdapter0);
                        locationSpinner.setVisibility(View.GONE);
                        locationLabel.setVisibility(View.GONE);

                        deliveryType = "special";


                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });


            locationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    String item1 = book_activity.this.locationSpinner.getSelectedItem().toString();


                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }


    }



    /**
     * Copies the form into ProductsFragment's static fields so the next instance's onResume can
     * refill it. Any exception, including one from super.onDestroy, is swallowed.
     */
    @Override
    public void onDestroy() {
        try {
            ProductsFragment.savedName = nameInput.getText().toString();
            ProductsFragment.savedPhone = phoneInput.getText().toString();
            ProductsFragment.savedBackupPhone = backupPhoneInput.getText().toString();
            ProductsFragment.savedDescription = descriptionInput.getText().toString();
            ProductsFragment.savedLocationPosition = locationSpinner.getSelectedItemPosition();
            ProductsFragment.savedAddressPosition = addressSpinner.getSelectedItemPosition();

            super.onDestroy();
        }catch (Exception e){}
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar up arrow is handled here; every other item goes to the superclass.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        // finishAfterTransition exists from API 21 on, so older devices fall back to plain
        // finish().
        if (Build.VERSION.SDK_INT >= 21) {
            finishAfterTransition();
        } else {
            finish();
        }
        return true;
    }

    /**
     * Because super is never called, the system back action does nothing on this screen; the
     * toolbar up arrow finishes the activity instead.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Saves the form on every pause, so the static fields match what was on screen whenever the
     * activity leaves the foreground.
     */
    @Override
    public void onPause() {
        try {
            ProductsFragment.savedName = nameInput.getText().toString();
            ProductsFragment.savedPhone = phoneInput.getText().toString();
            ProductsFragment.savedBackupPhone = backupPhoneInput.getText().toString();
            ProductsFragment.savedDescription = descriptionInput.getText().toString();
            ProductsFragment.savedLocationPosition = locationSpinner.getSelectedItemPosition();
            ProductsFragment.savedAddressPosition = addressSpinner.getSelectedItemPosition();

            super.onPause();
        } catch (Exception e) {
        }
    }
    /**
     * Refills the text fields from the saved statics. Spinner positions are restored only when
     * "special" contains "false": the address position is set directly. A saved location of 0
     * needs no restore, since a freshly set adapter starts on its first item; for a non-zero
     * position, the listener from onCreate is replaced by one that also reapplies it after
     * swapping the area list.
     */
    @Override
    public void onResume() {
        try {
            nameInput.setText(ProductsFragment.savedName);
            List<String> categories6 = new ArrayList<>();
            categories6.add("توصيل خاص");

            categories6.add("اخرى");
            phoneInput.setText(ProductsFragment.savedPhone);
            backupPhoneInput.setText(ProductsFragment.savedBackupPhone);
            descriptionInput.setText(ProductsFragment.savedDescription);
            if(SharedData.getPref("special","").contains("false")) {
                addressSpinner.setSelection(ProductsFragment.savedAddressPosition);
                // The replacement listener stays installed, so every later address change also
                // tries the saved location position on the new list.
                if (ProductsFragment.savedLocationPosition > 0) {
                    addressSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                            String item1 = book_activity.this.addressSpinner.getSelectedItem().toString();
                            if (item1.contains("بحري")) {
                                ArrayAdapter<String> dataAdapter0 = new ArrayAdapter<String>(book_activity.this, R.layout.row, R.id.text, MainMdmoon.ListHolder.bahriAreas);

                                book_activity.this.locationSpinner.setAdapter(dataAdapter0);


                                deliveryType = "bhri";
                                // The size check keeps setSelection inside the new list; for
                                // example, a saved position 5 against a 3-entry list is skipped,
                                // and the spinner stays on its first entry.
                                if (MainMdmoon.ListHolder.bahriAreas.size() > ProductsFragment.savedLocationPosition) {
                                    book_activity.this.locationSpinner.setSelection(ProductsFragment.savedLocationPosition);

                                }

                                locationSpinner.setVisibility(View.VISIBLE);
                                locationLabel.setVisibility(View.VISIBLE);

                            }
                            if (item1.contains("الخرطوم")) {

                                ArrayAdapter<String> dataAdapter00 = new ArrayAdapter<String>(book_activity.this, R.layout.row, R.id.text, MainMdmoon.ListHolder.khartoumAreas);

                                book_activity.this.locationSpinner.setAdapter(dataAdapter00);


                                deliveryType = "khrt";

                                if (MainMdmoon.ListHolder.khartoumAreas.size() > ProductsFragment.savedLocationPosition) {
                                    book_activity.this.locationSpinner.setSelection(ProductsFragment.savedLocationPosition);
                                }

                                locationSpinner.setVisibility(View.VISIBLE);
                                locationLabel.setVisibility(View.VISIBLE);

                            }
                            if (item1.contains("مان")) {

                                ArrayAdapter<String> dataAdapter00 = new ArrayAdapter<String>(book_activity.this, R.layout.row, R.id.text, MainMdmoon.ListHolder.omdurmanAreas);

                                book_activity.this.locationSpinner.setAdapter(dataAdapter00);
                                locationSpinner.setVisibility(View.VISIBLE);

                                deliveryType = "omdur";

                                locationLabel.setVisibility(View.VISIBLE);
                                if (MainMdmoon.ListHolder.omdurmanAreas.size() > ProductsFragment.savedLocationPosition) {
                                    book_activity.this.locationSpinner.setSelection(ProductsFragment.savedLocationPosition);

                                }

                            }
                            if (item1.contains("اخرى")) {

                                ArrayAdapter<String> dataAdapter01 = new ArrayAdapter<String>(book_activity.this, R.layout.row, R.id.text, MainMdmoon.ListHolder.otherAreas);

                                book_activity.this.locationSpinner.setAdapter(dataAdapter01);


                                deliveryType = "other";


                                locationSpinner.setVisibility(View.VISIBLE);
                                locationLabel.setVisibility(View.VISIBLE);

                                if (MainMdmoon.ListHolder.otherAreas.size() > ProductsFragment.savedLocationPosition) {
                                    book_activity.this.locationSpinner.setSelection(ProductsFragment.savedLocationPosition);
                                }

                            }
                            if (item1.contains("خاص")) {
                                ArrayAdapter<String> dataAdapter0 = new ArrayAdapter<String>(book_activity.this, R.layout.row, R.id.text, categories6);

                                book_activity.this.locationSpinner.setAdapter(dataAdapter0);
                                locationSpinner.setVisibility(View.GONE);
                                locationLabel.setVisibility(View.GONE);

                                deliveryType = "special";

                                // The special list has two entries and the saved position here is
                                // above 0, so only position 1 is applied, on a spinner that is
                                // hidden anyway.
                                if (categories6.size() > ProductsFragment.savedLocationPosition) {
                                    book_activity.this.locationSpinner.setSelection(ProductsFragment.savedLocationPosition);
                                }

                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                }

            }

        } catch (Exception e) {
        }

        // Called after the try block, so it runs even when restoring the form throws.
        super.onResume();
    }
}
