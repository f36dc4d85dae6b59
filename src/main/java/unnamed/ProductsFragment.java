/*
 * Shows products in a pager from a JSON cache, or from a Retrofit fetch whose body is then cached.
 * showProducts sorts the list, builds one page per distinct category in ascending order and
 * appends the shared searchResults list as the last page. EventBus search events, received only
 * between onStart and onStop, refill searchResults in place and notify that page's adapter.
 * Tapping a row opens AddToCartSheet; tapping a product image opens FullImageActivity.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belrario.shopapp.R;
import com.belrario.shopapp.activites.FullImageActivity;
import com.belrario.shopapp.models.ProductsBean;
import com.belrario.shopapp.models.categories;
import com.belrario.shopapp.models.products;
import com.belrario.shopapp.storage.SharedData;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Page 0 of the main screen: the products, a page per category and a last page for the search.
 * The product list is kept under "products3" and fetched again when that is empty.
 */
public class ProductsFragment extends Fragment {

    /**
     * Static, so it holds the pager of the latest created view.
     */
    public static ViewPager productsPager;
    public static Cart cart = new Cart();
    public static String savedName = "";
    public static String savedPhone = "";
    public static String savedBackupPhone = "";
    public static String savedDescription = "";
    public static int savedLocationPosition;
    public static int savedAddressPosition;

    /**
     * Sorted copy of the last shown list; onSearch scans it.
     */
    private final List<ProductsBean> allProducts = new ArrayList<>();
    /**
     * The same list object is the last page's adapter data, so onSearch changes that page in
     * place.
     */
    private final List<ProductsBean> searchResults = new ArrayList<>();
    /**
     * Adapter of the latest search page ListView; null until that page is instantiated.
     */
    private ProductsAdapter searchAdapter;

    public static class Cart {
        /**
         * Static cart lines as string maps; the cart tests use the keys id, product, price,
         * quantity, tottal and photo.
         */
        public static ArrayList<HashMap<String, String>> items = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.products_fragment, container, false);
        productsPager = view.findViewById(R.id.products_pager);
        loadProducts();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events posted while stopped are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before reloading so it fires once; the reload still prefers a non-empty
        // "products3" cache over the network.
        if (SharedData.getPref("refresh", "").equals("true")) {
            SharedData.savePref("refresh", "");
            loadProducts();
        }
    }

    @Subscribe
    public void onSearch(categories.search event) {
        searchResults.clear();
        for (ProductsBean product : allProducts) {
            // Case-sensitive contains on the name: query "ab" keeps "abc" but not "Abc"; an empty
            // query keeps every product.
            if (product.getName().contains(event.getQuery())) {
                searchResults.add(product);
            }
        }
        // Before the search page exists this is null; that page then shows the filled list when it
        // is built.
        if (searchAdapter != null) {
            searchAdapter.notifyDataSetChanged();
        }
    }

    private void loadProducts() {
        String saved = SharedData.getPref("products3", "");
        // A non-empty cache is shown and no request is made.
        if (!saved.equals("")) {
            showProducts(new Gson().fromJson(saved, products.class));
            return;
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://shop.example")
                .client(new OkHttpClient.Builder().build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        retrofit.create(ProductsApi.class).getProducts().enqueue(new Callback<products>() {
            @Override
            public void onResponse(Call<products> call, Response<products> response) {
                // A non-2xx reply gives a null body and changes nothing; isAdded stops work on a
                // detached fragment, since Retrofit calls back later on the main thread.
                if (response.body() != null && isAdded()) {
                    SharedData.savePref("products3", new Gson().toJson(response.body()));
                    showProducts(response.body());
                }
            }

            @Override
            public void onFailure(Call<products> call, Throwable t) {
                if (isAdded()) {
                    Toast.makeText(getActivity(), "تحقق من الانترنت ", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void showProducts(products body) {
        allProducts.clear();
        allProducts.addAll(body.getProducts());
        // Uses ProductsBean's own ordering; each page keeps it since pages are filtered from the
        // sorted list.
        Collections.sort(allProducts);
        List<List<ProductsBean>> pages = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // TreeSet drops duplicate ids and iterates ascending: categories 3, 1, 3 give pages 1 and
        // 3 plus search, three in all.
        TreeSet<Integer> cats = new TreeSet<>();
        for (ProductsBean product : allProducts) {
            cats.add(product.getCat());
        }
        for (int cat : cats) {
            List<ProductsBean> page = new ArrayList<>();
            for (ProductsBean product : allProducts) {
                if (product.getCat() == cat) {
                    page.add(product);
                }
            }
            pages.add(page);
            titles.add(getString(R.string.products_category, cat));
        }
        // Added by reference, not copied, so onSearch reaches this page.
        pages.add(searchResults);
        titles.add(getString(R.string.products_search));
        productsPager.setAdapter(new PagesAdapter(pages, titles));
    }

    /**
     * titles is built alongside pages, so titles.get(position) names pages.get(position).
     */
    class PagesAdapter extends PagerAdapter {
        private final List<List<ProductsBean>> pages;
        private final List<String> titles;

        PagesAdapter(List<List<ProductsBean>> pages, List<String> titles) {
            this.pages = pages;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A new ListView and adapter per call; destroyItem removes the view when the pager
            // drops it, and isViewFromObject matches on that same view.
            ListView list = new ListView(container.getContext());
            ProductsAdapter adapter = new ProductsAdapter(pages.get(position));
            // Identity check picks out the search page and keeps its adapter for onSearch.
            if (pages.get(position) == searchResults) {
                searchAdapter = adapter;
            }
            list.setAdapter(adapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                    ProductsBean product = (ProductsBean) parent.getItemAtPosition(i);
                    // Id and category go as strings; the tag names the sheet in the fragment
                    // manager.
                    new AddToCartSheet(product.getName(), product.getPrice(), product.getDescription(),
                            String.valueOf(product.getId()), product.getImage(), String.valueOf(product.getCat()))
                            .show(getActivity().getSupportFragmentManager(), "add_to_cart");
                }
            });
            container.addView(list);
            return list;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * ArrayAdapter keeps the given list rather than a copy, so list changes show after
     * notifyDataSetChanged.
     */
    class ProductsAdapter extends ArrayAdapter<ProductsBean> {

        ProductsAdapter(List<ProductsBean> list) {
            super(getActivity(), R.layout.item_product, list);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            // A recycled row gets every field and listener set again, so nothing stale carries
            // over.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.item_product, parent, false);
            final ProductsBean product = getItem(position);
            ImageView image = view.findViewById(R.id.product_image);
            ((TextView) view.findViewById(R.id.product_name)).setText(product.getName());
            ((TextView) view.findViewById(R.id.product_price)).setText(product.getPrice() + " جنيه ");
            Picasso.with(getContext()).load(product.getImage()).into(image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), FullImageActivity.class);
                    // The extra named "id" carries the image address, not the product id.
                    intent.putExtra("id", product.getImage());
                    startActivity(intent);
                }
            });
            return view;
        }
    }
}
