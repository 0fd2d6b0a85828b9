/*
 * Declares a Retrofit interface with one generic call for each pairing of HTTP verb and body
 * encoding: JSON body, form fields, multipart parts or no body. Every method takes the full target
 * through @Url, so one service instance can reach any address. Extra query and header maps are
 * merged into each request. Each call returns a Call<ResponseBody>, which leaves all decoding to
 * the caller.
 */
package app.network.service

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface RequestService {

    /**
     * This is the only method that adds Connection: close, which asks the server to close the
     * socket after the response.
     */
    @POST
    @Headers("Content-Type: application/json", "Connection:close")
    fun postJson(
        @Url url: String,
        @Body body: RequestBody,
        @QueryMap query: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): Call<ResponseBody>

    @POST
    @FormUrlEncoded
    fun postForm(
        @Url url: String,
        @FieldMap fields: Map<String, String>,
        @QueryMap query: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): Call<ResponseBody>

    @PUT
    @Headers("Content-Type: application/json")
    fun putJson(
        @Url url: String,
        @Body body: RequestBody,
        @QueryMap query: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): Call<ResponseBody>

    @PUT
    @FormUrlEncoded
    fun putForm(
        @Url url: String,
        @FieldMap fields: Map<String, String>,
        @QueryMap query: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): Call<ResponseBody>

    @PUT
    @Multipart
    fun putMultipart(
        @Url url: String,
        @Part parts: List<MultipartBody.Part>,
        @QueryMap query: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): Call<ResponseBody>

    @POST
    @Multipart
    fun postMultipart(
        @Url url: String,
        @Part parts: List<MultipartBody.Part>,
        @QueryMap query: Map<String, String?>,
        @HeaderMap headers: Map<String, String?>
    ): Call<ResponseBody>

    @HTTP(method = "DELETE", hasBody = true)
    @Multipart
    fun deleteMultipart(
        @Url url: String,
        @Part parts: List<MultipartBody.Part>,
        @QueryMap query: Map<String, String?>,
        @HeaderMap headers: Map<String, String?>
    ): Call<ResponseBody>

    /**
     * GET sends no body, so every parameter has to travel in the query map.
     */
    @GET
    @Headers("Content-Type: application/json")
    fun getJson(
        @Url url: String,
        @QueryMap query: Map<String, String>,
        @HeaderMap headers: Map<String, String?>
    ): Call<ResponseBody>

    @HTTP(method = "DELETE", hasBody = true)
    @FormUrlEncoded
    fun deleteForm(
        @Url url: String,
        @FieldMap fields: Map<String, String>,
        @QueryMap query: Map<String, String?>,
        @HeaderMap headers: Map<String, String?>
    ): Call<ResponseBody>
    @DELETE
    @Headers("Content-Type: application/json")
    fun deleteJson(
        @Url url: String,
        @QueryMap query: Map<String, String?>,
        @HeaderMap headers: Map<String, String?>
    ): Call<ResponseBody>


}
