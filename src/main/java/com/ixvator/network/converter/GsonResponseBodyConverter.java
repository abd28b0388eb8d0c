/*
 * Turns a raw HTTP response body into a BaseResponse, and throws unless the server's return code
 * is 200 and data is present. The body text is read once and parsed twice: first with a plain Gson
 * into BaseResponse to inspect the code, then with the adapter for the declared return type to
 * build the result.
 */
package com.ixvator.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import com.ixvator.network.BaseResponse;
import com.ixvator.network.exception.ApiError;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, Object> {


    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object convert(ResponseBody value) throws IOException {
        try {

            // A ResponseBody can be read only once, so the text is kept in a string for both
            // parses.
            String strJson = value.string();
            BaseResponse absResponse = new Gson().fromJson(strJson, BaseResponse.class);
            BaseResponse response;

            // Non-200 codes split in two: the seven codes listed below throw AuthExpiredException,
            // and any other code throws ServerException. For example, code 110012 yields an
            // AuthExpiredException carrying 110012 and the server's message.
            if (absResponse.getReturnCode() != 200) {
                if (absResponse.getReturnCode() == 401) {
                    throw new ApiError.AuthExpiredException(absResponse.getReturnCode(), absResponse.getReturnMsg());
                } else if (absResponse.getReturnCode() == 110011) {
                    throw new ApiError.AuthExpiredException(absResponse.getReturnCode(), absResponse.getReturnMsg());
                } else if (absResponse.getReturnCode() == 110012) {
                    throw new ApiError.AuthExpiredException(absResponse.getReturnCode(), absResponse.getReturnMsg());
                } else if (absResponse.getReturnCode() == 110013) {
                    throw new ApiError.AuthExpiredException(absResponse.getReturnCode(), absResponse.getReturnMsg());
                } else if (absResponse.getReturnCode() == 110010) {
                    throw new ApiError.AuthExpiredException(absResponse.getReturnCode(), absResponse.getReturnMsg());
                } else if (absResponse.getReturnCode() == 46018) {
                    throw new ApiError.AuthExpiredException(absResponse.getReturnCode(), absResponse.getReturnMsg());
                } else if (absResponse.getReturnCode() == 30004) {
                    throw new ApiError.AuthExpiredException(absResponse.getReturnCode(), absResponse.getReturnMsg());
                } else {
                    throw new ApiError.ServerException(absResponse.getReturnCode(), absResponse.getReturnMsg());
                }
            }

            // The declared return type must be BaseResponse or a subclass, or this cast throws
            // ClassCastException.
            response = (BaseResponse) adapter.fromJson(strJson);
            // A 200 response with null data is still rejected, as NoDataException.
            if (response.getData() == null) {
                throw new ApiError.NoDataException();
            }

            return response;
        } finally {
            // Runs on every path, including the thrown exceptions, so the body is released even
            // when conversion fails.
            value.close();
        }
    }
}
