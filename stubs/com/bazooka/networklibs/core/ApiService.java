// Stand-in for the maker's network library (com.bazooka.networklibs): the web service calls (retrofit).
package com.bazooka.networklibs.core;

import com.bazooka.networklibs.core.model.ListMoreApp;
import com.bazooka.networklibs.core.model.MoreAppSuggest;
import com.bazooka.networklibs.core.network.NetResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {
    @GET("api/list_more_app.json")
    Call<NetResponse<ListMoreApp>> getListMoreApp(@Query("package") String packageName, @Query("lang") String locale);

    @GET("api/list_more_frame.json")
    Call<NetResponse<ListMoreApp>> getListMoreFrame(@Query("package") String packageName, @Query("lang") String locale);

    @GET("api/more_app_suggest.json")
    Call<NetResponse<MoreAppSuggest>> getMoreAppSuggest(@Query("lang") String locale);
}
