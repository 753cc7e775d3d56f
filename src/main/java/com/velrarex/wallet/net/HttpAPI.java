/*
 * Retrofit endpoint that posts a prepared request body and emits the backend's list of account
 * info entries.
 */
package com.velrarex.wallet.net;

import com.velrarex.wallet.bean.dapp.DappOutput;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface HttpAPI {
  @POST("api/wallet/account_infos")
  Observable<List<DappOutput>> getAccountInfos(@Body RequestBody body);
}
