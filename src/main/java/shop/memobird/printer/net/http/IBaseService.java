/*
 * A Retrofit service that posts one form-encoded field, msg, to the DES client interface and emits
 * the parsed BaseDesResponse as an RxJava Observable.
 */
package shop.memobird.printer.net.http;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import shop.memobird.printer.bean.base.BaseDesResponse;

public interface IBaseService {
    @FormUrlEncoded
    @POST("ashx/DesClientInterface.ashx")
    Observable<BaseDesResponse> request(@Field("msg") String msg);
}
