/*
 * Retrofit interface that declares the backend endpoints. Each method POSTs a form-encoded body
 * whose keys are the @Field names, not the Java parameter names, and reads the response body as
 * the declared model or list. Every path begins with a slash, so Retrofit resolves it from the
 * host root of the base URL.
 */
package com.ixmerix.bettingtips.restapi;

import com.ixmerix.bettingtips.models.AddSubs;
import com.ixmerix.bettingtips.models.AskModel;
import com.ixmerix.bettingtips.models.GetMac;
import com.ixmerix.bettingtips.models.GetNots;
import com.ixmerix.bettingtips.models.GetSubs;
import com.ixmerix.bettingtips.models.LoginModel;
import com.ixmerix.bettingtips.models.MailSubs;
import com.ixmerix.bettingtips.models.Register;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RestApi {
    /**
     * Returns a list of GetMac, filtered by the membership value and the date string sent as
     * devicedate.
     */
    @FormUrlEncoded
    @POST("/bwg/maclarim.php")
    Call<List<GetMac>> GetMaclar(@Field("uyelik") String uyelik, @Field("devicedate") String cdate);

    /**
     * The keys here differ from AddSubscriptions even for the same values, for example
     * subscriberEmail instead of email.
     */
    @FormUrlEncoded
    @POST("/bwg/subscriptionmail.php")
    Call<MailSubs> MailtoSubscription(@Field("subscriberEmail") String subscriberEmail, @Field("subscriberName") String subscriberName , @Field("uyelikID") String uyelikID , @Field("bugunTarih") String bugunTarih ,
                                      @Field("bitisTarih") String bitisTarih ,  @Field("olusturmaTarihi") String olusturmaTarihi ,@Field("orderID") String orderID ,@Field("tokenID") String tokenID , @Field("AktPsf") String AktPsf);

    @FormUrlEncoded
    @POST("/bwg/subscriptionekle.php")
    Call<AddSubs> AddSubscriptions(@Field("email") String email, @Field("kadi") String kadi, @Field("uyelikpaketi") String uyelikpaketi, @Field("startdate") String startdate, @Field("enddate") String enddate,
                                   @Field("createddate") String createddate, @Field("orderid") String orderid, @Field("tokenid") String tokenid, @Field("aktifpasif") String aktifpasif);

    @FormUrlEncoded
    @POST("/bwg/subscriptionkontrol.php")
    Call<List<GetSubs>> GetSubscriptions(@Field("email") String email);

    @FormUrlEncoded
    @POST("/bwg/marqueetext.php")
    Call<List<GetNots>> GetAllNotifications(@Field("aktifpasif") String apsf);

    /**
     * Login posts only the mail address; no password field is sent.
     */
    @FormUrlEncoded
    @POST("/bwg/giriskontrol.php")
    Call<LoginModel> LoginUser(@Field("mailadres") String mailadres);

    @FormUrlEncoded
    @POST("/bwg/sorusor.php")
    Call<AskModel> SoruSor(@Field("gonderen") String gonderen, @Field("kadi") String kadi, @Field("konu") String konu, @Field("mesaj") String mesaj, @Field("durum") String durum);

    /**
     * The Java parameter pass is posted under the key parola, and hesapTipi under hesap_tipi.
     */
    @FormUrlEncoded
    @POST("/bwg/kayitol.php")
    Call<Register> registerUser(@Field("mailAdres") String mailadres, @Field("kadi") String kadi, @Field("parola") String pass, @Field("hesap_tipi") String hesapTipi);

}
