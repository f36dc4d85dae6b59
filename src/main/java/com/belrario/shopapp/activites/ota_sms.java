/*
 * Code-check screen. The check button reads the typed code, and if it is six characters long,
 * loginUser sends it through a Retrofit UserApi with the stored phone, player id and refid. A
 * "true" success saves the role, otp flag and reply fields to SharedData and opens MainMdmoon in a
 * fresh task, while a "false" reply only shows a toast. A null body or network failure opens a
 * dialog whose buttons retry through RetryClickListener or leave through ExitClickListener.
 */
package com.belrario.shopapp.activites;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.belrario.shopapp.MainMdmoon;
import com.belrario.shopapp.R;
import com.belrario.shopapp.SplashScreenActivity;
import com.belrario.shopapp.models.usermodel;
import com.belrario.shopapp.storage.SharedData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.converter.gson.GsonConverterFactory;
import okhttp3.OkHttpClient;
import androidx.core.content.ContextCompat;
import retrofit2.Retrofit;
import unnamed.UserApi;

public class ota_sms extends AppCompatActivity {

    private TextView checkButton;
    private EditText codeInput;
    /**
     * Set by the check button before each loginUser call; a retry reuses whatever value it still
     * holds.
     */
    private String enteredCode;
    private String playerId = "";

    public void loginUser() {
        playerId = SharedData.getPref("player_id", "");
        // A new client and Retrofit instance are built on every call, retries included; nothing is
        // kept between attempts.
        OkHttpClient.Builder client = new OkHttpClient.Builder();

        Retrofit.Builder retrofit = new Retrofit.Builder();
        retrofit.baseUrl("https://shop.example");
        retrofit.client(client.build());
        retrofit.addConverterFactory(GsonConverterFactory.create());
        Retrofit adapter = retrofit.build();

        UserApi loginService = adapter.create(UserApi.class);
        // Sends, in order, the stored phone, the player id, the stored refid after
        // SplashScreenActivity.filterDigits, and the typed code.
        Call<usermodel> call = loginService.login(SharedData.getPref("phone", ""), playerId, SplashScreenActivity.filterDigits(SharedData.getPref("refid", "")), enteredCode);
        // enqueue runs the request off the main thread; on Android, Retrofit delivers both
        // callbacks on the main thread, which the toasts, dialog and startActivity need.
        call.enqueue(new Callback<usermodel>() {
            @Override
            public void onResponse(Call<usermodel> request, Response<usermodel> response) {
                usermodel user = response.body();
                // An error reply counts as a failed call; the server answers "false" to a code
                // other than the one it sent to the phone.
                if (user == null) {
                    // onFailure never reads its Throwable, so null is passed.
                    onFailure(request, null);
                    return;
                }
                // With the literal first, a null success field also counts as a wrong code instead
                // of throwing.
                if (!"true".equals(user.getSuccess())) {
                    Toast.makeText(ota_sms.this, "الرمز غير صحيح !", Toast.LENGTH_LONG).show();
                    return;
                }
                // role and otp get fixed values, the next four prefs copy fields of the reply, and
                // user_id is stored as a string.
                SharedData.savePref("role", "customer");
                SharedData.savePref("otp", "done");
                Toast.makeText(ota_sms.this, "تم التحقق !", Toast.LENGTH_LONG).show();
                SharedData.savePref("IsAdmin", user.getAdmin());
                SharedData.savePref("Balance", user.getBalance());
                SharedData.savePref("charge", user.getCharge());
                SharedData.savePref("status", user.getSuccess());
                SharedData.savePref("user_id", String.valueOf(user.getUser_id()));

                Intent i = new Intent(ota_sms.this, MainMdmoon.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }

            @Override
            public void onFailure(Call<usermodel> request, Throwable error) {
                // The positive button calls loginUser again through RetryClickListener and the
                // negative one finishes the screen through ExitClickListener; both also dismiss
                // the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(ota_sms.this);

                String title  = "فشل بالاتصال بالانترنت ، اعادة المحاولة؟";
                builder.setMessage(title)
                        .setPositiveButton(getResources().getString(R.string.yes),new RetryClickListener(ota_sms.this))
                        .setNegativeButton(getResources().getString(R.string.no),new ExitClickListener(ota_sms.this));
                builder.create().show();
                Toast.makeText(getApplicationContext(),"تحقق من الانترنت ",Toast.LENGTH_LONG).show();

            }
        });
    }
        @Override
        protected void onCreate (Bundle savedInstanceState){
            super.onCreate(savedInstanceState);
            setContentView(R.layout.ota_sms);
            // The SharedData instance is built with this activity and not kept in a field.
            SharedData pref = new SharedData(this);
            codeInput = (EditText) findViewById(R.id.ota_code);
            checkButton = (TextView) findViewById(R.id.check_code);

            ImageView mView = findViewById(R.id.call);
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // ACTION_VIEW on a tel: URI opens the dialer with the number filled in and
                    // needs no call permission, unlike ACTION_CALL below.
                    intent.setData(Uri.parse("tel:5555"));
                    startActivity(intent);
                }
            });

            checkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enteredCode = codeInput.getText().toString();
                    // Only the length is checked, so any six characters, digits or not, are sent.
                    if (enteredCode.length() == 6) {
                        // the server checks the code against the one it sent to the phone
                        loginUser();
                    } else {
                        Toast.makeText(ota_sms.this, "تحقق من الرمز المدخل !", Toast.LENGTH_LONG).show();
                    }
                }
            });

        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, perms, grantResults);
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:5555"));
                startActivity(callIntent);

            }
        }
    }
