/*
 * Retrofit GET of products, parsed into the products model.
 */
package unnamed;

import com.belrario.shopapp.models.products;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ProductsApi {
    @GET("products")
    Call<products> getProducts();
}
