/*
 * Singleton entry point that turns app-level request arguments into Retrofit calls. Each method
 * builds a fresh RestApi through BaseManager and returns the Call without running it, so the
 * caller must enqueue or execute it, for instance with a CallbackWithRetry. Arguments pass
 * straight through by position, so their order must match the form fields of the RestApi method.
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

public class ManagerAll extends BaseManager{
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static ManagerAll ourInstance = new ManagerAll();

    public static synchronized ManagerAll getInstance(){
        return ourInstance;
    }

    public Call<LoginModel> girisKontrol(String Email) {
        return getRestApi().LoginUser(Email);
    }

    public Call<Register> kayitOl(String Email, String kulAdi, String parola, String hesapTipi) {
        return getRestApi().registerUser(Email,kulAdi,parola,hesapTipi);
    }

    public Call<List<GetNots>> GetNotifs(String apsf) {
        return getRestApi().GetAllNotifications(apsf);
    }

    /**
     * The nine arguments map in order to email, kadi, uyelikpaketi, startdate, enddate,
     * createddate, orderid, tokenid and aktifpasif.
     */
    public Call<AddSubs> AddSubscriptions(String email, String isim, String uyelikpaket, String startDate, String endDate, String cTarih, String orderId, String tokenid, String aktf) {
        return getRestApi().AddSubscriptions(email, isim, uyelikpaket, startDate, endDate, cTarih, orderId, tokenid, aktf);
    }

    /**
     * Takes the same arguments as AddSubscriptions but sends them under other keys: startDate
     * becomes bugunTarih and cTarih becomes olusturmaTarihi.
     */
    public Call<MailSubs> MailtoSubscription(String email, String isim, String uyelikpaket, String startDate, String endDate, String cTarih, String orderId, String tokenid, String aktf) {
        return getRestApi().MailtoSubscription(email, isim, uyelikpaket, startDate, endDate, cTarih, orderId, tokenid, aktf);
    }

    public Call<List<GetSubs>> getSubs(String mail) {
        return getRestApi().GetSubscriptions(mail);
    }

    /**
     * cdate reaches the server as the devicedate field.
     */
    public Call<List<GetMac>> getMaclarim(String uyelik, String cdate) {
        return getRestApi().GetMaclar(uyelik, cdate);
    }

    public Call<AskModel> soruSor(String gonderen, String kadi, String konu, String mesaj, String durum) {
        return getRestApi().SoruSor(gonderen, kadi, konu, mesaj, durum);
    }
}
