/*
 * Retrofit form posts: sms sends a phone and keeps the raw ResponseBody; login sends phone,
 * player_id, ref and code and parses a usermodel.
 */
package unnamed;

import com.belrario.shopapp.models.usermodel;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserApi {
    @FormUrlEncoded
    @POST("login")
    Call<usermodel> login(@Field("phone") String phone, @Field("player_id") String playerId, @Field("ref") String ref, @Field("code") String code);

    @FormUrlEncoded
    @POST("sms")
    Call<ResponseBody> sendCode(@Field("phone") String phone);
}
