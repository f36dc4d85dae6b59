/*
 * Three-page intro pager. StepperPagerAdapter inflates one page per entry of titles and fills it
 * with text and the image at the same index. Whenever a page is selected, pageListener redraws the
 * dot row and relabels the next button. The next button advances one page, and from the last page
 * it opens MainMdmoon in a fresh task, as the close icon does at any time. The page count comes
 * from titles, so titles, images, the three dots and the index-2 checks have to stay in step.
 */
package com.belrario.shopapp.activites;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belrario.shopapp.MainMdmoon;
import com.belrario.shopapp.R;
import com.belrario.shopapp.storage.SharedData;
import com.belrario.shopapp.utils.ActivityStyler;

import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;
import com.squareup.picasso.Picasso;

public class StepperWizardLight extends AppCompatActivity {

    private StepperPagerAdapter adapter;
    /**
     * Its length sets the page count, and each entry becomes the description of the page at the
     * same index.
     */
    private String[] titles = new String[]{
            "اي حاجة اي حاجة",
            "اي حاجة اي حاجة",
            "اي حاجة اي حاجة"
    };
    /**
     * Read by page position alongside titles, so it needs at least titles.length entries.
     */
    private int[] images = {R.drawable.fisrt, R.drawable.third, R.drawable.second};
    private ViewPager viewPager;
    private TextView nextButton;
    ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            updateDots(position);
            // Index 2 is the last page, which gets the final label in browser_actions_bg_grey; any
            // other page gets the next label in white_color again, so moving back undoes the
            // change.
            if (position == 2)
            {
                nextButton.setText("ابدأ التسوق اللآن!");
                nextButton.setTextColor(getResources().getColor(R.color.browser_actions_bg_grey));
            }else
            {
                nextButton.setText("التالي");
                nextButton.setTextColor(getResources().getColor(R.color.white_color));
            }
        }
    };

    /**
     * Rebuilds the whole dot row on each call: the old dots are removed, three 20x15 px dots with
     * 10 px margins are added, and the dot at current_index is tinted with colorPrimary.
     */
    private void updateDots(int current_index) {
        LinearLayout dot_layout = (LinearLayout) findViewById(R.id.layoutDots);
        // Fixed at three, so current_index must be 0 to 2 or the tint step throws
        // ArrayIndexOutOfBoundsException.
        ImageView[] dots = new ImageView[3];
        dot_layout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(StepperWizardLight.this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(20, 15));
            params.setMargins(10, 10, 10, 10);
            dots[i].setLayoutParams(params);
            dots[i].setImageResource(R.drawable.shape_circle);
            dot_layout.addView(dots[i]);
        }
        dots[current_index].setImageResource(R.drawable.shape_circle);
        dots[current_index].setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Must run after setContentView, because every view is looked up in the inflated layout.
     */
    private void initViews() {
        // init Views
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        nextButton = (TextView) findViewById(R.id.btn_next);
         // pageListener only runs when a page is selected, so the dots for the starting page 0 are
         // drawn here.
         updateDots(0);
        adapter = new StepperPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageListener);
        // init actions
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From page 1 the target is 2, which is below titles.length 3, so the pager moves
                // on; from page 2 the target is 3, so MainMdmoon opens instead.
                int current_page = viewPager.getCurrentItem() + 1;
                if (current_page < titles.length) {
                    viewPager.setCurrentItem(current_page);
                } else {
                    Intent open = new Intent(StepperWizardLight.this, MainMdmoon.class);
                    // Clearing the task means Back from MainMdmoon cannot return to the intro.
                    open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(open);
                    finish();
                }
            }
        });
        ImageView bt_close = findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent open = new Intent(StepperWizardLight.this, MainMdmoon.class);
                open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(open);
                finish();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("light.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        // The device language is saved under "lang" only when getPref returns null, even though ""
        // is passed as its default.
        if(SharedData.getPref("lang", "") == null)
        {
            SharedData.savePref("lang", Locale.getDefault().getLanguage());
        }
            setContentView(R.layout.activity_stepper_wizard_light);
            initViews();

        ActivityStyler.setColor(StepperWizardLight.this, R.color.white_color);
        ActivityStyler.applyStyle(StepperWizardLight.this);
    }

    /**
     * Non-static inner class, so it can read titles and images and use the activity's
     * getSystemService and getResources.
     */
    public class StepperPagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the page view itself as its key, so identity is the right
            // test.
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.item_stepper_wizard, container, false);
            TextView title = (TextView) view.findViewById(R.id.title);
            // Pages 0, 1 and 2 each overwrite the title, subtitle and title color from the layout;
            // any other position would keep the layout's defaults.
            if(position == 0)
            {
                title.setText("جميع مستلزمات منزلك بين يديك");
                TextView title2 = (TextView) view.findViewById(R.id.title2);
                title2.setText("مع متجرنا الآن يمكنك طلب وشراء جميع المستلزمات المنزلية من بين عدد كبير جداً من اجود الماركات العالمية");
                title.setTextColor(getResources().getColor(R.color.material_blue_grey_80));
            }
            if(position == 2)
            {
                title = (TextView)view.findViewById(R.id.title);
                title.setText("توصيل سريع حتى عتبة الباب");
                TextView title2 = (TextView)view.findViewById(R.id.title2);
                title2.setText("يتم توصيل جميع طلباتكم من متجرنا حتى عتبة باب منزلكم في العاصمة او الولايات");
                title.setTextColor(getResources().getColor(R.color.material_blue_grey_80));
            }
            if(position == 1)
            {
                title = (TextView)view.findViewById(R.id.title);
                title.setText("تطبيق بسيط وسهل الاستخدام");
                TextView title2 = (TextView)view.findViewById(R.id.title2);
                title2.setText("يمكنكم التجول بين مئات المنتجات والبحث بينها او تصنيفها واختيار طلباتكم بكل سهولة ، كمايمكنكم معرفة جميع العروض تلقائياً");
                title.setTextColor(getResources().getColor(R.color.material_blue_grey_80));
            }

            TextView description = (TextView) view.findViewById(R.id.description);
            // All three entries of titles hold the same text, so every page shows the same
            // description.
            description.setText(titles[position]);
            ImageView img = (ImageView) view.findViewById(R.id.image);
            Picasso.with(getBaseContext()).load(images[position]).into(img);

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }


}
