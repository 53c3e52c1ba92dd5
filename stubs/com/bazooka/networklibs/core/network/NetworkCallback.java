// Stand-in for the maker's network library (com.bazooka.networklibs): a retrofit callback split into success and failure.
package com.bazooka.networklibs.core.network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class NetworkCallback<T> implements Callback<T> {

    public abstract void onSuccess(T response);

    public abstract void onFailed(NetworkError error);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        // a reply without its data counts as failed, so onSuccess always has data
        if (response.isSuccessful() && body != null
                && !(body instanceof NetResponse && ((NetResponse<?>) body).getData() == null)) {
            onSuccess(body);
        } else {
            onFailed(new NetworkError("HTTP " + response.code() + " " + response.message()));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailed(new NetworkError(String.valueOf(t.getMessage())));
    }
}
