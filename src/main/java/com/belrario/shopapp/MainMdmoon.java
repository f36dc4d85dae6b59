/*
 * Runs the shop's main screen: a pager of five fragments (products, cart, orders, profile,
 * notifications) whose page is picked by a radio-group menu in a side drawer, by a toolbar
 * switcher icon and by back handling, with search from the toolbar. No page index is stored; the
 * back handler and the switcher read the title text and treat the products title "المنتجات" as
 * meaning page 0. Views are kept in static fields, so the static helpers here can reach them
 * without an instance once onCreate has assigned them. SharedData preferences supply the profile
 * lines, the share referrer and the tutorial-shown flags. Search queries go out through EventBus.
 */
package com.belrario.shopapp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.belrario.shopapp.components.CustomViewPager;
import com.belrario.shopapp.models.categories;
import com.belrario.shopapp.storage.SharedData;
import com.belrario.shopapp.utils.UncaughtExceptionRestarter;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;
import unnamed.CartFragment;
import com.squareup.picasso.Picasso;
import unnamed.NotificationsFragment;
import unnamed.OrdersFragment;
import unnamed.ProductsFragment;
import unnamed.ProfileFragment;
import unnamed.Showcase;
import unnamed.ShowcaseSequence;
import unnamed.ShowcaseShape;

/**
 * Serves as its own drawer-item listener and search-item expand listener. Its
 * onNavigationItemSelected only returns true, so drawer work happens in the radio group's listener
 * instead.
 */
public class MainMdmoon extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, MenuItem.OnActionExpandListener {
    /**
     * The static view fields stay null until onCreate assigns them, or onCreateOptionsMenu for the
     * search fields. The static helpers below depend on that.
     */
    public static TextView titleText;
    public static ImageView switcherImage;
    public static RadioGroup menuRadioGroup;
    public static CustomViewPager contentPager;
    public static SearchView searchView;
    /**
     * Badge beside the switcher that shows how many items are in the cart.
     */
    private static TextView notificationText;
    public static MenuItem searchMenuItem;
    public static View searchBar;
    Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private Button refreshButton;
    private ImageView profileImage;
    private TextView userNameText, balanceText, pointsText;
    /**
     * The activity owns this list, and the adapter's addFragment fills it. The order of adds sets
     * the page indices 0 to 4 that the radio listener and the switcher pass to setCurrentItem.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the Calligraphy default font set in onCreate applies to
        // inflated text views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the badge and writes the cart size into it: three items give "3", an empty cart gives
     * "0". It expects onCreate to have found notificationText first.
     */
    public static void updateNotificationBadge() {
        if (notificationText != null) {
            notificationText.setVisibility(View.VISIBLE);
        }
        if (ProductsFragment.Cart.items.size() > 0) {
            notificationText.setText(String.valueOf(ProductsFragment.Cart.items.size()));
        } else if (notificationText != null) {
            notificationText.setText("0");
        }
    }

    @Override
    public void onBackPressed() {
        // Back press is handled in priority order. An open end-side drawer is closed first. Off
        // the products page, the screen returns to page 0 and restores the products title and menu
        // check. Only on the products page does it ask whether to exit.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else if (!titleText.getText().toString().contains("المنتجات") & !drawer.isDrawerOpen(GravityCompat.END)) {
            contentPager.setCurrentItem(0);
            titleText.setVisibility(View.VISIBLE);
            switcherImage.setVisibility(View.VISIBLE);
            titleText.setText("المنتجات");
            menuRadioGroup.check(R.id.nav_home);
        } else if (!drawer.isDrawerOpen(GravityCompat.END) & titleText.getText().toString().contains("المنتجات")) {
            showExitDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The font config is built before setContentView so that layout inflation already picks up
        // the light.ttf default.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("light.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
        // Replaces the process-wide handler for uncaught exceptions on every thread with
        // UncaughtExceptionRestarter, handing it this activity.
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionRestarter(MainMdmoon.this));
         setContentView(R.layout.belrario_main);
        // SharedData is built from the application before any getPref or savePref call below,
        // including those in updateProfileInfo and the listeners.
        new SharedData(getApplication());
        EventBus.getDefault();
        searchBar = findViewById(R.id.search_bar);
        // Push setup errors are caught and dropped, so a failed init does not stop the main screen
        // from opening.
        try {
            OneSignal.Builder builder = OneSignal.startInit(this);
            // Notifications that arrive while the app is in the foreground are shown as system
            // notifications.
            builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
            builder.unsubscribeWhenNotificationsAreDisabled(true);
            builder.init();
        } catch (Exception ignored) {
        }
        // Handling Toolbar
        toolbar = findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        // The toolbar's own title is hidden because titleText shows the page names.
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        contentPager = findViewById(R.id.fragment_container);
        titleText = findViewById(R.id.tv_title);
        switcherImage = findViewById(R.id.switcher);
        profileImage = findViewById(R.id.img_profile);
        userNameText = findViewById(R.id.tv_user_name);
        balanceText = findViewById(R.id.Balance);
        pointsText = findViewById(R.id.points);
        notificationText = findViewById(R.id.actionbar_notifcation_textview);
        // The badge starts at zero until updateNotificationBadge runs.
        notificationText.setText("0");
        refreshButton = findViewById(R.id.button2);
        menuRadioGroup = findViewById(R.id.menu_radio_group);
        ConstraintLayout appbarLayout = findViewById(R.id.appBarLayout);
        // Handling the side menu
        drawerLayout = findViewById(R.id.drawer_layout);
        final NavigationView navigationView = findViewById(R.id.nav_view);
        // A null tint list keeps the drawer icons in their own colours.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);
        titleText.setVisibility(View.VISIBLE);
        switcherImage.setVisibility(View.VISIBLE);
        titleText.setText("المنتجات");
        // Handling the ViewPager
        contentPager.setOffscreenPageLimit(4);
         // The adapter must be set before the page is chosen, or setCurrentItem has no pages to
         // move to.
         setupViewPager(contentPager);
        // Paging is switched off here. This class moves between pages only through setCurrentItem
        // calls.
        contentPager.setPagingEnabled(false);
        contentPager.setCurrentItem(0);
        // The listener for the switcher event
        switcherImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between products (page 0) and cart (page 1) according to the title.
                // menuRadioGroup.check fires the checked-change listener only when the selection
                // actually changes. That listener's branch runs after the lines before it, so its
                // icon and visibility settings are the ones that remain.
                if (titleText.getText().toString().contains("المنتجات")) {
                    contentPager.setCurrentItem(1);
                    titleText.setVisibility(View.VISIBLE);
                    switcherImage.setImageResource(R.drawable.cart);
                    notificationText.setVisibility(View.VISIBLE);
                    switcherImage.setVisibility(View.GONE);
                    titleText.setText("سلة المشتريات");
                    menuRadioGroup.check(R.id.nav_history);
                } else {
                     contentPager.setCurrentItem(0);
                    titleText.setVisibility(View.VISIBLE);
                    switcherImage.setVisibility(View.VISIBLE);
                    switcherImage.setImageResource(R.drawable.store);
                    notificationText.setVisibility(View.VISIBLE);
                    titleText.setText("المنتجات");
                    menuRadioGroup.check(R.id.nav_home);
                }
            }
        });
        // The listener for the BottomNavigation Items StateChanged
        menuRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each checked id to a page: nav_home 0, nav_history 1 (cart), nav_profile 2
                // (orders), nav_about 3, notifications 4. Each branch also sets the title, badge
                // and switcher for that page.
                if (checkedId == R.id.nav_home) {
                    contentPager.setCurrentItem(0);
                    titleText.setVisibility(View.VISIBLE);
                    switcherImage.setVisibility(View.VISIBLE);
                    switcherImage.setImageResource(R.drawable.cart);
                    notificationText.setVisibility(View.VISIBLE);
                    titleText.setText("المنتجات");
                } else if (checkedId == R.id.nav_history) {
                    contentPager.setCurrentItem(1);
                    titleText.setText("سلة المشتريات");
                    notificationText.setVisibility(View.VISIBLE);
                    titleText.setVisibility(View.VISIBLE);
                    switcherImage.setImageResource(R.drawable.store);
                    switcherImage.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.nav_profile) {
                    contentPager.setCurrentItem(2);
                    titleText.setText("الطلبيات");
                    notificationText.setVisibility(View.GONE);
                    titleText.setVisibility(View.VISIBLE);
                    switcherImage.setVisibility(View.GONE);
                } else if (checkedId == R.id.nav_about) {
                    contentPager.setCurrentItem(3);
                    titleText.setText(getResources().getString(R.string.about));
                    titleText.setVisibility(View.VISIBLE);
                    notificationText.setVisibility(View.GONE);
                    switcherImage.setVisibility(View.GONE);
                } else if (checkedId == R.id.notifications) {
                    contentPager.setCurrentItem(4);
                    notificationText.setVisibility(View.GONE);
                    titleText.setText(getResources().getString(R.string.Notifications));
                    titleText.setVisibility(View.VISIBLE);
                    switcherImage.setVisibility(View.GONE);
                } else if (checkedId == R.id.signout) {
                    // Sign-out only opens the confirmation dialog. The actual reset happens in
                    // showLogoutDialog's positive button.
                    showLogoutDialog();
                    DrawerLayout drawer = findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(GravityCompat.END);
                } else {
                    // Share and call hand off to other apps. If no app can handle the intent, the
                    // ActivityNotFoundException is caught and nothing happens.
                    try {
                        if (checkedId == R.id.share) {
                            // The invite text goes both to the clipboard and to a share chooser.
                            // It ends with the stored user_id as referrer, which is empty when
                            // that preference is unset.
                            final ClipboardManager clipBoard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            ClipData clipData = ClipData.newPlainText("تطبيق سوقنا",
                                    "الان مع تطبيق سوقنا اطلب كل مستلزمات منزلك بجوده عالية واسعار مغرية.. حمل التطبيق مجانا 👇\n" +
                                            " https://play.google.com/store/apps/details?id=com.belrario.shopapp&referrer=" +
                                            (String) SharedData.getPref("user_id", ""));
                            clipBoard.setPrimaryClip(clipData);
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, "الان مع تطبيق سوقنا اطلب كل مستلزمات منزلك بجوده عالية واسعار مغرية.. حمل التطبيق مجانا 👇\n" +
                                    " https://play.google.com/store/apps/details?id=com.belrario.shopapp&referrer=" +
                                    (String) SharedData.getPref("user_id", ""));
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, " تطبيق سوقنا ... ");
                            startActivity(Intent.createChooser(sendIntent, "Share"));
                        } else if (checkedId == R.id.call) {
                            // Opens a tel: URI with ACTION_VIEW, which shows the number in a
                            // dialer without placing the call.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("tel:5550"));
                            startActivity(intent);
                        }
                    } catch (ActivityNotFoundException exception) {
                    }
                }
                // Every branch ends here, so picking any menu entry also closes the end-side
                // drawer.
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.END);
            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the value stored under "products3", then recreates this activity from its
                // own intent. finish comes before startActivity, and both
                // overridePendingTransition calls plus FLAG_ACTIVITY_NO_ANIMATION suppress the
                // transition animation.
                SharedData.savePref("products3", "");
                Intent intent = getIntent();
                overridePendingTransition(0, 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                finish();
                overridePendingTransition(0, 0);
                startActivity(intent);
            }
        });

        // Runs last, once profileImage and the three text views have been found.
        updateProfileInfo();
    }

    private void setupViewPager(ViewPager viewPager) {
        // The fragments are added in page order. The label strings go into the adapter's titles
        // list, but getPageTitle returns null, so no tab text shows. The page-change listener has
        // empty callbacks.
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new ProductsFragment(), "ONE");
        adapter.addFragment(new CartFragment(), "TWO");
        adapter.addFragment(new OrdersFragment(), "THREE");
        adapter.addFragment(new ProfileFragment(), "FOUR");
        adapter.addFragment(new NotificationsFragment(), "FIVE");
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * A one-time tutorial that points at the switcher icon. It is skipped when the "show77"
     * preference contains "true", and that flag is saved right after the sequence starts.
     * switcherImage must already be assigned by onCreate.
     */
    public static void showIntroTutorial(Activity activity) {
        if (((String) SharedData.getPref("show77", "")).contains("true")) {
        } else {
            Showcase.Builder showcaseBuilder1 = new Showcase.Builder(activity);
            showcaseBuilder1.setText("بعد الانتهاء من رحلة التسوق يمكنك من هنا الذهاب لسلة المشتريات و معرفة جملة المبلغ ايضاً....");
            showcaseBuilder1.setTarget(switcherImage);
            Showcase mShowcaseView1 = showcaseBuilder1.build();
            ShowcaseSequence showcaseSequence = new ShowcaseSequence();
            showcaseSequence.add(mShowcaseView1);
            showcaseSequence.start();
            SharedData.savePref("show77", "true");
        }
    }

    /**
     * "Yes" finishes this activity. "No" only dismisses the dialog.
     */
    public void showExitDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getResources().getString(R.string.exit));
        dialog.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    /**
     * "Yes" clears SharedData, opens LoginActivity, and finishes this screen so back does not
     * return to it. "No" only dismisses the dialog.
     */
    public void showLogoutDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getResources().getString(R.string.logout));
        dialog.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedData.reset();
                Intent intent = new Intent(MainMdmoon.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    /**
     * The profile image always shows the app logo, loaded through Picasso, and the points line
     * reads the "points" preference. When the "IsAdmin" preference contains "u", the second line
     * shows the stored balance; otherwise it shows the stored phone. The name is shown in both
     * cases. Missing preferences show as empty text.
     */
    public void updateProfileInfo() {
        String str = SharedData.getPref("Balance", "");
        String str2 = SharedData.getPref("name", "");
        Picasso.with(getApplicationContext()).load(R.drawable.logo).into(profileImage);
        pointsText.setText(" النقاط : " + (String) SharedData.getPref("points", ""));
        if (((String) SharedData.getPref("IsAdmin", "")).contains("u")) {
            balanceText.setText(" الرصيد الحالي : " + str);
            userNameText.setText(str2);
        } else {
            balanceText.setText((String) SharedData.getPref("phone", ""));
            userNameText.setText(str2);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning true marks the item as handled, but nothing else is done here.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The search item reports expand and collapse to this activity, and its action view is
        // stored statically for other methods to reach.
        this.getMenuInflater().inflate(R.menu.main, menu);
        searchMenuItem = menu.findItem(R.id.action_search);
        searchMenuItem.setOnActionExpandListener(this);
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setQueryHint("ابحث عن ...");
        // search_plate is AppCompat's container around the query field, and here it gets the
        // rounded background.
        searchView.findViewById(R.id.search_plate)
                .setBackgroundResource(R.drawable.edittext_rounded_corner);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submitted query first selects the home page, then moves the products
                // fragment's own pager to index 10, then posts a categories.search event carrying
                // the query for subscribers.
                menuRadioGroup.check(R.id.nav_home);
                ProductsFragment.productsPager.setCurrentItem(10);
                EventBus.getDefault().post(new categories.search(query));
                // The keyboard closes once the search is sent, not while the query is typed.
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning true marks the change as handled here.
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // The title is hidden while the search field is expanded and shown again when it
        // collapses.
        titleText.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        titleText.setVisibility(View.GONE);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home action toggles the end-side drawer. The first time only, guarded by
        // "show6", it also plays a two-step tutorial: the switcher first, then the refresh button,
        // since that is the order they are added.
        if (item.getItemId() == R.id.action_home) {
            if (((String) SharedData.getPref("show6", "")).contains("true")) {
            } else {
                Showcase.Builder showcaseBuilder1 = new Showcase.Builder(MainMdmoon.this);
                showcaseBuilder1.setText("من هنا يمكنك تحديث قائمة المنتجات من وقت لآخر ... ");
                showcaseBuilder1.setShape(ShowcaseShape.ROUNDED_RECTANGLE);
                showcaseBuilder1.setCornerRadius(50);
                showcaseBuilder1.setPadding(5);
                showcaseBuilder1.setColor(Color.GREEN);
                showcaseBuilder1.setTarget(refreshButton);
                Showcase mShowcaseView1 = showcaseBuilder1.build();
                Showcase.Builder showcaseBuilder2 = new Showcase.Builder(MainMdmoon.this);
                showcaseBuilder2.setText("بعد الانتهاء من رحلة التسوق يمكنك من هنا الذهاب لسلة المشتريات و معرفة جملة المبلغ ايضاً....");
                showcaseBuilder2.setTarget(switcherImage);
                Showcase mShowcaseView2 = showcaseBuilder2.build();
                ShowcaseSequence showcaseSequence = new ShowcaseSequence();
                showcaseSequence.add(mShowcaseView2);
                showcaseSequence.add(mShowcaseView1);
                showcaseSequence.start();
                SharedData.savePref("show6", "true");
            }
            if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                drawerLayout.closeDrawer(GravityCompat.END);
            } else {
                drawerLayout.openDrawer(GravityCompat.END);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // Runs before super.onResume. Whenever the cart item list lacks the string "id", the
        // screen goes back to the products page, refreshes the badge and restores the products
        // title and menu check.
        if (!ProductsFragment.Cart.items.contains("id")) {
            contentPager.setCurrentItem(0);
            updateNotificationBadge();
            titleText.setVisibility(View.VISIBLE);
            switcherImage.setVisibility(View.VISIBLE);
            titleText.setText("المنتجات");
            menuRadioGroup.check(R.id.nav_home);
        }
        super.onResume();
    }

    /**
     * A static holder for area-name lists and a specialDelivery value. It is abstract, so its
     * members are only reached statically.
     */
    public abstract static class ListHolder {
        public static List<String> bahriAreas = new ArrayList();
        public static List<String> khartoumAreas = new ArrayList();
        public static List<String> omdurmanAreas = new ArrayList();
        public static List<String> otherAreas = new ArrayList();
        public static String specialDelivery;
    }

    /**
     * An inner class that reads and fills the activity's fragments list, keeping a parallel titles
     * list.
     */
    class MainPagerAdapter extends FragmentStatePagerAdapter {
        private final List<String> titles = new ArrayList<>();

        public MainPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every page as changed, so pages are
            // rebuilt whenever the adapter is notified of a data change.
            return POSITION_NONE;
        }

        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        /**
         * The list index an add lands at becomes that fragment's page index.
         */
        public void addFragment(Fragment fragment, String str) {
            fragments.add(fragment);
            this.titles.add(str);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }
}
