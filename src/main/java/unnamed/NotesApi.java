/*
 * Retrofit call that form-posts a phone number to notes and parses user_notes back.
 */
package unnamed;

import com.belrario.shopapp.models.user_notes;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface NotesApi {
    @FormUrlEncoded
    @POST("notes")
    Call<user_notes> getUserNotes(@Field("phone") String phone);
}
