/*
 * A Retrofit interface with two form-encoded POST calls. "places" sends an id and returns Places.
 * "register" sends phone, player_id and ref and returns usermodel.
 */
package unnamed;

import com.belrario.shopapp.models.Places;
import com.belrario.shopapp.models.usermodel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {
    @FormUrlEncoded
    @POST("places")
    Call<Places> getPlaces(@Field("id") String id);

    @FormUrlEncoded
    @POST("register")
    Call<usermodel> submitUser(@Field("phone") String phone, @Field("player_id") String playerId, @Field("ref") String ref);
}
