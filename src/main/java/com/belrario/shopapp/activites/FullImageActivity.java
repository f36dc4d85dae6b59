/*
 * Full-screen viewer for one image whose link arrives in the launching intent's "id" extra.
 * Picasso loads the image into a TouchImageView and shows an animated placeholder until it
 * arrives. The toolbar carries only an up arrow, which closes the screen.
 */
package com.belrario.shopapp.activites;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belrario.shopapp.R;
import com.belrario.shopapp.utils.TouchImageView;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class FullImageActivity extends AppCompatActivity {

    ImageView imageView;
    Toolbar toolbar;

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context lets Calligraphy apply its configured font to views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initDefault sets the process-wide font config, replacing it each time this screen is
        // created.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("light.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
        setContentView(R.layout.fullimageview);
        toolbar = (Toolbar) findViewById(R.id.invoiceDetailsTool);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(null);
        String link = getIntent().getStringExtra("id");
        // The cast requires the layout's image view to be a TouchImageView.
        imageView = (TouchImageView) findViewById(R.id.image);

        RequestCreator options = Picasso.with(getBaseContext()).load(link);
        options.placeholder(R.drawable.progress_animation);
        options.into(imageView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // finishAfterTransition exists from API 21 and plays any return transition before
            // closing; older versions just finish.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAfterTransition();
            } else {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
