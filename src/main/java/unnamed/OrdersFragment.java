/*
 * Lists orders fetched over Retrofit with the stored phone value, switching between current and
 * shipping orders, filtering by name and deleting rows after confirmation. loadOrders and
 * loadShippingOrders set mode, store the reply in orders, then call loadProducts, which rebuilds
 * the static productList and a fresh adapter from it. Row views read productList by position, so
 * it and the adapter's data must be rebuilt together. A confirmed delete runs deleteProduct, which
 * reloads current orders on success. Retrofit delivers the callbacks on the main thread, so they
 * update views directly.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.belrario.shopapp.R;
import com.belrario.shopapp.models.del_response;
import com.belrario.shopapp.models.user_orders;
import com.belrario.shopapp.storage.SharedData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class OrdersFragment extends Fragment {
    /**
     * Static, so it is shared by all instances and outlives the fragment; rows index it by adapter
     * position.
     */
    public static List<user_orders.ProductsBean> productList = new ArrayList<>();
    private ProgressBar progressBar;
    private View rootView;
    /**
     * Last delete reply, read in the callback for its success flag and result text.
     */
    private del_response response;
    public ListView listView;
    private EditText searchField;
    public LinearLayout emptyLayout;
    /**
     * Replaced wholesale by each load reply; the name filter searches whatever it currently holds.
     */
    private user_orders orders = new user_orders();

    /**
     * Success value of the latest delete or shipping reply; loadOrders leaves it unchanged.
     */
    String status = "";
    private Button ordersButton, shippingButton;
    public ListAdapter adapter;
/**
 * Either orders or shipping, set as soon as a load starts, not when its reply comes; row views
 * read it to show or hide the delete icon.
 */
String mode="orders";
    /**
     * Sends a delete for one order id and the stored phone value, with a cancelable progress
     * dialog up while it waits, then reports the result in a dialog.
     */
    final void deleteProduct(String id) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://shop.example");
        builder.client(client.build());
        builder.addConverterFactory(GsonConverterFactory.create());
        // A new client and Retrofit instance are built on every call, with the same base URL and
        // Gson converter as the two load methods.
        OrdersApi api = builder.build().create(OrdersApi.class);

        ProgressDialog alert = new ProgressDialog(getActivity());
        alert.setMessage("يتم اجراء الحذف ...");
        // Cancelable, so the user can close it before the reply; the callbacks still call dismiss
        // on it.
        alert.setCancelable(true);
        alert.show();

        // The request runs in the background; the anonymous callback closes over alert so it can
        // dismiss it.
        api.deleteOrder(SharedData.getPref("phone", ""), id).enqueue(new Callback<del_response>() {
            @Override
            public void onResponse(Call<del_response> call, Response<del_response> response) {
                OrdersFragment.this.response = response.body();
                // An error reply, like a refused delete below, closes the progress dialog with an
                // error.
                if (OrdersFragment.this.response == null) {
                    onFailure(call, null);
                    return;
                }
                // The success flag is a string; the check below ignores case, so TRUE and True
                // also count.
                status = OrdersFragment.this.response.getSuccess();
                try {
                    // Only a success value equal to "true", in any case, reloads the list and
                    // shows a result dialog; any other gets the error dialog.
                    if (status.equalsIgnoreCase("true")) {
                        // Reloads current orders, which also sets mode back to orders; the list is
                        // made visible now, before that reply arrives.
                        loadOrders();
                        listView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        alert.dismiss();
                        // A success flag alone is not enough: if the result's string form contains
                        // fail, e.g. delete fail, a warning is shown in place of the success
                        // dialog.
                        if (!OrdersFragment.this.response.getResult().toString().contains("fail")) {
                            SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                            pDialog.setTitleText("\u062a\u0645\u0627\u0627\u0627\u0627\u0627\u0645 !");
                            pDialog.setContentText("تم حذف المنتج...");
                            pDialog.setConfirmText("كويس");
                            pDialog.show();
                        } else {
                            SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                            pDialog.setTitleText("تنبيه !");
                            pDialog.setContentText("لايمكن حذفها،الطلبية في عربة التوصيل الآن.");
                            pDialog.setConfirmText("كويس");
                            pDialog.show();
                        }
                    } else {
                        onFailure(call, null);
                    }
                } catch (Exception ignore) {
                }
            }

            // Called by Retrofit on network failure and by onResponse with a null throwable; t is
            // never read, so both paths show the same error dialog.
            @Override
            public void onFailure(Call<del_response> call, Throwable t) {
                alert.dismiss();
                SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                pDialog.setTitleText("خطأ !");
                pDialog.setContentText("يبدو ان هنالك مشكلة بالانترنت");
                pDialog.setConfirmText("كويس");
                pDialog.show();
            }
        });
    }

    /**
     * Fills productList and the row data from orders, keeping only products whose name contains
     * filter, then sets a new adapter on listView; the v argument is not used.
     */
    private void loadProducts(View v, String filter) {
        List<HashMap<String, String>> data = new ArrayList<>();
        data.clear();
        adapter = null;
        productList.clear();
        // An exception here, such as a null products list, stops the copy and leaves productList
        // with the rows added so far.
        try {
            if (filter.equals("")) {
                productList.clear();
                data.clear();

                for (int i = 0; i < orders.getProducts().size(); i++) {
                    HashMap<String, String> temp = new HashMap<>();
                    // The name goes under the image key; the custom getView below reads
                    // productList instead, so this map only sets the row count.
                    temp.put("listview_image", orders.getProducts().get(i).getName());
                    temp.put("listview_title", orders.getProducts().get(i).getProduct());
                    data.add(temp);
                    // Each product is copied into a new bean, so productList does not share bean
                    // objects with orders.
                    user_orders.ProductsBean st = new user_orders.ProductsBean(orders.getProducts().get(i).getStatus(),
                            orders.getProducts().get(i).getProduct(), orders.getProducts().get(i).getName(), orders.getProducts().get(i).getPhone2(),
                            orders.getProducts().get(i).getPrice(), orders.getProducts().get(i).getPhone1(),
                            orders.getProducts().get(i).isDelivery(), orders.getProducts().get(i).getNotes(),
                            orders.getProducts().get(i).getId());
                    productList.add(st);
                }

            } else {
                productList.clear();
                data.clear();

                for (int i = 0; i < orders.getProducts().size(); i++) {
                    // contains is case-sensitive and matches anywhere, e.g. filter am keeps Sam
                    // but not AMY; an empty filter takes the branch above and keeps all.
                    if (orders.getProducts().get(i).getName().contains(filter)) {
                        HashMap<String, String> temp = new HashMap<>();
                        temp.put("listview_image", orders.getProducts().get(i).getName());
                        temp.put("listview_title", orders.getProducts().get(i).getProduct());
                        data.add(temp);
                        user_orders.ProductsBean st = new user_orders.ProductsBean(orders.getProducts().get(i).getStatus(),
                                orders.getProducts().get(i).getProduct(), orders.getProducts().get(i).getName(), orders.getProducts().get(i).getPhone2(),
                                orders.getProducts().get(i).getPrice(), orders.getProducts().get(i).getPhone1(),
                                orders.getProducts().get(i).isDelivery(), orders.getProducts().get(i).getNotes(),
                                orders.getProducts().get(i).getId());
                        productList.add(st);
                    }
                }
            }

        } catch (Exception ignore) {
        }


        // Passed because SimpleAdapter needs them; both getView overrides bind their own views.
        String[] from = {"listview_image", "listview_title"};
        int[] to = {R.id.name, R.id.product};

        try {

            // data and productList grow together, so this also tells whether data has rows.
            if (!productList.isEmpty()) {

                adapter = new SimpleAdapter(getActivity(), data, R.layout.item_recent_order, from, to) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // Inflates a new row each time and ignores convertView, so no recycled row
                        // keeps old text or visibility.
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_recent_order, parent, false);
                        try {
                            TextView name = (TextView) view.findViewById(R.id.name1);
                            TextView product = (TextView) view.findViewById(R.id.product);
                            TextView price = (TextView) view.findViewById(R.id.price);
                            TextView delivery = (TextView) view.findViewById(R.id.delivery);
                            TextView status = (TextView) view.findViewById(R.id.status);
                            TextView notes = (TextView) view.findViewById(R.id.notes);
                            TextView phone1 = (TextView) view.findViewById(R.id.phone11);
                            TextView phone2 = (TextView) view.findViewById(R.id.phone22);
                            ImageView delBtn = view.findViewById(R.id.imageView2);
                            // Deleting is only offered for current orders, not for shipping ones
                            if(mode.equals("orders")){
                                delBtn.setVisibility(View.VISIBLE);
                            }
                            else{
                                delBtn.setVisibility(View.GONE);
                            }
                            // The listener keeps only the position; the order id is read from
                            // productList when clicked.
                            delBtn.setOnClickListener(new DeleteOrderClickListener(this, position));
                            name.setText(productList.get(position).getName());
                            product.setText(productList.get(position).getProduct());
                            phone1.setText(productList.get(position).getPhone1());
                            phone2.setText(productList.get(position).getPhone2());
                            price.setText(productList.get(position).getPrice() + " جنيه ");
                            // A null status or notes would throw here; the catch below logs it and
                            // the partly bound row is still returned.
                            if (productList.get(position).getStatus().isEmpty()) {
                                status.setVisibility(View.GONE);
                            } else {
                                status.setText(" الحالة: " + productList.get(position).getStatus());
                            }
                            // A delivered order hides the delete icon even in orders mode, since
                            // this runs after the mode check.
                            if (productList.get(position).isDelivery()) {
                                delivery.setText("تم التوصيل");
                                delivery.setTextColor(getResources().getColor(R.color.del));
                                delBtn.setVisibility(View.GONE);
                            } else {
                                delivery.setText("لم يتم التوصيل");
                                delivery.setTextColor(getResources().getColor(R.color.nodel));
                            }
                            if (productList.get(position).getNotes().isEmpty()) {
                                notes.setVisibility(View.GONE);
                            } else {
                                notes.setText("ملاحظة : " + productList.get(position).getNotes());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        return view;
                    }
                };

            } else {
                adapter = new SimpleAdapter(getActivity(), data, R.layout.item_no_data, from, to) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_no_data, parent, false);


                        TextView text = (TextView) view.findViewById(R.id.text);
                        text.setText("عفواً لا توجد لديك طلبيات سابقة");
                        return view;
                    }
                };
            }

            listView.setAdapter(adapter);
            // listView keeps its own reference, so the field is null again once this method
            // returns.
            adapter = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Starts with the list hidden and the progress bar shown, wires the search field and both mode
     * buttons, then starts the first orders load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.history_lay, container, false);
        listView = rootView.findViewById(R.id.recent_orders);
        progressBar = rootView.findViewById(R.id.progressBar2);
        emptyLayout = rootView.findViewById(R.id.no_orders);

        listView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        ordersButton = rootView.findViewById(R.id.button3);
        shippingButton = rootView.findViewById(R.id.button4);
        searchField = rootView.findViewById(R.id.search_orders_2);

        searchField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // Each text change re-filters the orders already held, with no network call and no
                // change of mode.
                String item = s.toString();
                loadProducts(rootView, item);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Both buttons hide the list and empty layout and show the progress bar until the load
        // callback picks what to show.
        ordersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                loadOrders();
            }
        });
        shippingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                loadShippingOrders();
            }
        });
        // Runs on every view creation; its callback fills the list later.
        loadOrders();
        return rootView;
    }

    /**
     * Fetches shipping orders for the stored phone value and shows them, or the empty layout when
     * products are null or the request fails.
     */
    private void loadShippingOrders(){
        // Set before the request goes out, so mode can disagree with orders until the reply
        // replaces it.
        mode="shipping";
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://shop.example");
        builder.client(httpClient.build());
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.build().create(OrdersApi.class).getShippingOrders(SharedData.getPref("phone", "")).enqueue(new Callback<user_orders>() {
            @Override
            public void onResponse(Call<user_orders> call, Response<user_orders> response) {
                // An error reply is shown as a failed request.
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                // The reply replaces orders wholesale, so the name filter now searches shipping
                // orders.
                orders = response.body();
                status = orders.getSuccess();
                // Only a null products list shows the empty layout; an empty non-null list shows
                // the list with no rows.
                if (orders.getProducts() != null) {
                    loadProducts(rootView, "");
                    listView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<user_orders> call, Throwable t) {
                listView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Same flow as loadShippingOrders but against getOrders, setting mode to orders and leaving
     * status alone.
     */
    private void loadOrders(){
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
mode="orders";
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://shop.example");
        builder.client(httpClient.build());
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.build().create(OrdersApi.class).getOrders(SharedData.getPref("phone", "")).enqueue(new Callback<user_orders>() {
            @Override
            public void onResponse(Call<user_orders> call, Response<user_orders> response) {
                // Retrofit gives a null body for a non-success HTTP status, so that case falls to
                // onFailure too.
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                orders = response.body();
                if (orders.getProducts() != null) {
                    loadProducts(rootView, "");
                    listView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<user_orders> call, Throwable t) {
                listView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Asks before deleting the order shown in this row.
     */
    final class DeleteOrderClickListener implements View.OnClickListener {
        /**
         * Row index into productList, fixed when the row view was built.
         */
        final int position;

        /**
         * The adapter argument is not stored.
         */
        DeleteOrderClickListener(SimpleAdapter adapter, int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Read before confirming and captured by the dialog callback, so a reload while the
            // dialog is open does not change which order is deleted.
            final String id = productList.get(position).getId();
            SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
            pDialog.setTitleText("هل انت متأكد؟");
            pDialog.setContentText("حذف الطلبية!");
            pDialog.setConfirmText("   نعم   ");
            pDialog.setCancelText("لا");
            pDialog.showCancelButton(true);
            pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    // The confirmation closes before deleteProduct opens its own progress dialog.
                    sweetAlertDialog.dismissWithAnimation();
                    deleteProduct(id);
                }
            });
            pDialog.show();
        }
    }
}
