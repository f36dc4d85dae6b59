/*
 * Collects a name and a phone number, stores both in SharedData, then sends the phone to the
 * server with Retrofit and opens ota_sms if the reply has a success status. onCreate sets up the
 * toolbar and one click listener, and the whole request path runs inside that listener. The call
 * is asynchronous, and its two callbacks decide between moving on and showing a toast. A
 * non-success HTTP status goes into the same failure path as a transport error.
 */
package com.belrario.shopapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belrario.shopapp.activites.ota_sms;
import com.belrario.shopapp.storage.SharedData;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;
import unnamed.UserApi;

/**
 * Takes the name and the phone number, has the shop's server send its sign-in code to that phone
 * in an SMS, then opens the code check, where the server checks the code.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Creating the instance fills SharedData's static preferences field. The savePref calls in
        // the click listener read that field, so this step must come first.
        new SharedData(this);
        Toolbar toolbar = findViewById(R.id.login_toolbar);
        toolbar.setTitle(R.string.login_title);
        setSupportActionBar(toolbar);
        final EditText nameInput = findViewById(R.id.login_name);
        final EditText phoneInput = findViewById(R.id.login_phone);
        findViewById(R.id.login_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameInput.getText().toString().trim();
                String phone = phoneInput.getText().toString().trim();
                // Both inputs are trimmed first, so a field holding only spaces counts as empty.
                // Either empty field shows a toast and sends no request.
                if (name.isEmpty() || phone.isEmpty()) {
                    Toast.makeText(LoginActivity.this, R.string.login_missing, Toast.LENGTH_LONG).show();
                    return;
                }
                // Both values are saved before the request, so they stay stored even when sending
                // the code fails.
                SharedData.savePref("name", name);
                SharedData.savePref("phone", phone);
                // A new Retrofit instance and OkHttp client are built on every click; nothing is
                // reused between taps.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("https://shop.example")
                        .client(new OkHttpClient.Builder().build())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                // enqueue runs the request in the background, and Retrofit delivers the callbacks
                // on the Android main thread, so starting an activity or showing a toast there is
                // allowed.
                retrofit.create(UserApi.class).sendCode(phone).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // An HTTP status outside 2xx counts as a failure. onFailure is called
                        // directly with a null error, which it never reads, so the user sees the
                        // same toast as for a network error.
                        if (!response.isSuccessful()) {
                            onFailure(call, null);
                            return;
                        }
                        // Reached only on a successful status. The response body is not read;
                        // success alone moves the user on.
                        startActivity(new Intent(LoginActivity.this, ota_sms.class));
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable error) {
                        Toast.makeText(getApplicationContext(), "تحقق من الانترنت ", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }
}
