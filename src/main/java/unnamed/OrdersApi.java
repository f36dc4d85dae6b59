/*
 * Retrofit calls keyed by phone: fetch all orders or shipping orders as user_orders, and delete
 * one order by phone plus id, answered with del_response.
 */
package unnamed;

import com.belrario.shopapp.models.del_response;
import com.belrario.shopapp.models.user_orders;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrdersApi {
    @FormUrlEncoded
    @POST("orders")
    Call<user_orders> getOrders(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("orders/shipping")
    Call<user_orders> getShippingOrders(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("orders/delete")
    Call<del_response> deleteOrder(@Field("phone") String phone, @Field("id") String id);
}
