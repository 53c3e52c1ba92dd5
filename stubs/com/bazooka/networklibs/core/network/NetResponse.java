// Stand-in for the maker's network library (com.bazooka.networklibs): the server's reply envelope.
package com.bazooka.networklibs.core.network;

public class NetResponse<T> {
    private T data;

    public T getData() {
        return data;
    }
}
