/*
 * Retrofit call that places an order by form-posting ten string fields to order, among them
 * coordinates, two phones, a location and the cart, each as text, and parses order_json back.
 */
package unnamed;

import com.belrario.shopapp.models.order_json;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrderService {
    @FormUrlEncoded
    @POST("order")
    Call<order_json> placeOrder(@Field("name") String name, @Field("desc") String desc, @Field("user_id") String userId,
                                @Field("lat") String lat, @Field("lng") String lng, @Field("type") String type,
                                @Field("phone") String phone, @Field("phone2") String phone2,
                                @Field("location") String location, @Field("cart") String cart);
}
