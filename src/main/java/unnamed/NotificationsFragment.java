/*
 * Fragment that fetches notes for the phone number stored in preferences through Retrofit and
 * shows them in a ListView, with a search box that filters by header and a button that reloads.
 * onCreateView wires the views and starts the first fetch. The asynchronous reply stores userNotes
 * and success, and when success is "true" it calls populateNotes with an empty query. Typing
 * re-runs populateNotes with the typed text, but only once success has been set. populateNotes
 * builds a new SimpleAdapter on every call.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrario.shopapp.R;
import com.belrario.shopapp.models.user_notes;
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

public class NotificationsFragment extends Fragment {

    public ListView notificationList;
    private ProgressBar progressBar;
    private Button refreshButton;
    private EditText searchInput;
    /**
     * Holds each new adapter only until it is set on the list; populateNotes then sets this field
     * back to null, so it never refers to the current adapter.
     */
    public ListAdapter adapter;
    private View rootView;
    /**
     * Last reply body; null until the first reply with a body arrives. Both the row views and the
     * search filter read from it.
     */
    private user_notes userNotes;
    /**
     * Success text from the last reply with a body. It starts empty, so search input is ignored
     * until such a reply arrives.
     */
    String success = "";

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Builds one map per shown note, with the header under listview_image and the text under
     * listview_title. It then wraps the list in a new SimpleAdapter and sets that adapter on
     * notificationList.
     */
    private void populateNotes(final View root_view, final String query) {

        // Creating a Another ArrayList of HashMap for Adapter
        List listItems = new ArrayList<HashMap<String, String>>();
        listItems.clear();
        // An empty query lists every note. Any other query keeps only notes whose header contains
        // it, case-sensitively. For example, "Sale" matches "Summer Sale" but not "summer sale".
        if (query.equals("")) {
            listItems.clear();

            HashMap<String, String> map;

            for (int i = 0; i < userNotes.getNotes().size(); i++) {
                map = new HashMap<String, String>();
                map.put("listview_image", userNotes.getNotes().get(i).getHeader());
                map.put("listview_title", userNotes.getNotes().get(i).getText());
                listItems.add(map);
            }

            String[] from = {"listview_image", "listview_title"};
            // getView is overridden and never calls the base version, so this mapping to R.id.name
            // and R.id.product is not applied. Rows are filled into R.id.header and R.id.text
            // instead.
            int[] to = {R.id.name, R.id.product};

            try {
                // The layout is chosen by whether any notes exist at all, not by how many items
                // listItems holds.
                if (!userNotes.getNotes().isEmpty()) {
                    adapter = new SimpleAdapter(getActivity(), listItems, R.layout.item_recent_notification, from, to) {

                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {

                            // convertView is not reused; each call inflates a new row.
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_recent_notification, parent, false);

                            try {

                                // Every header contains an empty query, so every row is filled.
                                // position can index userNotes directly because listItems holds
                                // every note in the same order.
                                if (userNotes.getNotes().get(position).getHeader().contains(query)) {

                                    TextView productName = view.findViewById(R.id.header);
                                    TextView productBrand = view.findViewById(R.id.text);
                                    productName.setText(userNotes.getNotes().get(position).getHeader());
                                    productBrand.setText(userNotes.getNotes().get(position).getText());
                                }


                            } catch (Exception e) {
                                // On any exception the row is still returned, just left unfilled.
                                e.printStackTrace();
                            }

                            return view;
                        }
                    };
                } else {
                    // This adapter ignores the row data and inflates item_no_data for every
                    // position.
                    adapter = new SimpleAdapter(getActivity(), listItems, R.layout.item_no_data, from, to) {

                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {

                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_no_data, parent, false);

                            return view;
                        }
                    };
                }

                notificationList.setAdapter(adapter);
                // The list keeps its own reference to the adapter, so clearing the field does not
                // affect what is shown.
                adapter = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            listItems.clear();

            HashMap<String, String> map;

            for (int i = 0; i < userNotes.getNotes().size(); i++) {

                // Same filter as the empty-query case excludes: String.contains, case-sensitive,
                // on the header only.
                if (userNotes.getNotes().get(i).getHeader().contains(query)) {
                    map = new HashMap<String, String>();
                    map.put("listview_image", userNotes.getNotes().get(i).getHeader());
                    map.put("listview_title", userNotes.getNotes().get(i).getText());
                    listItems.add(map);
                }

            }


            String[] from = {"listview_image", "listview_title"};
            int[] to = {R.id.name, R.id.product};

            try {
                if (!userNotes.getNotes().isEmpty()) {
                    adapter = new SimpleAdapter(getActivity(), listItems, R.layout.item_recent_notification, from, to) {

                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {

                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_recent_notification, parent, false);
                            // Filtered positions no longer match indexes in userNotes, so the
                            // row's header and text are rebuilt into a NotesBean and found again
                            // with indexOf, which compares using NotesBean.equals. For example, if
                            // only the third note matches, list position 0 maps back to index 2.
                            position = userNotes.getNotes().indexOf(new user_notes.NotesBean(((HashMap<String, String>) getItem(position)).get("listview_image"), ((HashMap<String, String>) getItem(position)).get("listview_title")));

                            try {

                                // A result of -1 from indexOf makes this get throw, and the catch
                                // below then leaves the row unfilled.
                                if (userNotes.getNotes().get(position).getHeader().contains(query)) {

                                    TextView productName = view.findViewById(R.id.header);
                                    TextView productBrand = view.findViewById(R.id.text);
                                    productName.setText(userNotes.getNotes().get(position).getHeader());
                                    productBrand.setText(userNotes.getNotes().get(position).getText());
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            return view;
                        }
                    };
                } else {
                    adapter = new SimpleAdapter(getActivity(), listItems, R.layout.item_no_data, from, to) {

                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {

                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_no_data, parent, false);

                            return view;
                        }
                    };
                }
                notificationList.setAdapter(adapter);

                adapter = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Builds a new OkHttp client and Retrofit instance on every call, then asynchronously requests
     * the notes for the "phone" preference, with an empty string if it is unset.
     */
    private void get_my_notifications() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();


        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://store.example");
        builder.client(client.build());
        builder.addConverterFactory(GsonConverterFactory.create());

        Retrofit retrofit = builder.build();

        NotesApi service = retrofit.create(NotesApi.class);

        Call<user_notes> call = service.getUserNotes(SharedData.getPref("phone", ""));
        // On Android, Retrofit delivers these callbacks on the main thread, so they can update the
        // views directly.
        call.enqueue(new Callback<user_notes>() {
            @Override
            public void onResponse(Call<user_notes> call, Response<user_notes> response) {

                // An error reply is as a failed request, and keeps the notes loaded before.
                if (response.body() == null) {
                    return;
                }
                userNotes = response.body();
                success = userNotes.getSuccess();


                try {
                    // Only a success value of "true", in any letter case, shows the list. A
                    // non-true value, like a null body or a failed request, leaves the views
                    // unchanged, so after a refresh the progress bar stays visible.
                    if (success.equalsIgnoreCase("true")) {
                        // Both branches do the same work; when there are no notes, populateNotes
                        // picks the no-data layout itself.
                        if (!userNotes.getNotes().isEmpty()) {
                            populateNotes(rootView, "");
                            notificationList.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        } else {
                            populateNotes(rootView, "");
                            notificationList.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                } catch (Exception ex) {

                }


            }

            @Override
            public void onFailure(Call<user_notes> call, Throwable t) {

            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        // rootView is kept in a field so the network callback and the text watcher can pass it to
        // populateNotes.
        rootView = inflater.inflate(R.layout.notifications_lay, container, false);


        notificationList = rootView.findViewById(R.id.recent_notifications);
        progressBar = rootView.findViewById(R.id.progressBar2);

        // The list stays hidden behind the progress bar until a reply with success "true" arrives.
        notificationList.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        refreshButton = rootView.findViewById(R.id.button4);
        searchInput = rootView.findViewById(R.id.search_orders);


        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Runs only once a reply's success text contains "true", case-sensitively, which
                // also means userNotes has been set. Each keystroke rebuilds the adapter from the
                // full current text.
                if (success.contains("true")) {
                    String query = s.toString();
                    populateNotes(rootView, query);
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Refresh hides the list and shows progress before the new request starts; only a
                // successful reply reverses this.
                notificationList.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                get_my_notifications();


            }
        });


        // The first fetch starts as soon as the views are wired.
        get_my_notifications();


        return rootView;
    }


}
