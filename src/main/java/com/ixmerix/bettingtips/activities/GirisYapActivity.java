/*
 * Runs the sign-in screen, which gates Google sign-in behind two consent checkboxes. It sends the
 * signed-in account to the backend through ManagerAll. A successful sign-in goes through register,
 * and a returning cached account goes through girischeck from onStart. Both callbacks branch on
 * the response's isTf flag. When it is true, onLoggedIn opens MainActivity with the account and
 * closes this screen. When it is false, an alert is shown and the account is signed out and
 * cleared. The shared mProgress dialog is shown before each round-trip, and every callback branch
 * dismisses it. onCreate must call tanimla before attaching the sign-in click listener.
 */
package com.ixmerix.bettingtips.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ixmerix.bettingtips.R;
import com.ixmerix.bettingtips.models.LoginModel;
import com.ixmerix.bettingtips.models.Register;
import com.ixmerix.bettingtips.restapi.CallbackWithRetry;
import com.ixmerix.bettingtips.restapi.ManagerAll;
import com.ixmerix.bettingtips.utils.DialogHelper;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.skyfishjy.library.RippleBackground;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

public class GirisYapActivity extends AppCompatActivity {

    /**
     * Log tag used only when the sign-in result throws ApiException.
     */
    private static final String TAG = "Android Clarified";
    private SignInButton googleSignInButton;
    /**
     * The account is loaded from GoogleSignIn's cache in onCreate or from the sign-in result, and
     * it is set to null when the backend refuses it. onStart, the callbacks and onLoggedIn all
     * read this field rather than a parameter.
     */
    private GoogleSignInAccount account;
    private GoogleSignInClient googleSignInClient;
    /**
     * Set only when a cached account exists at creation; onStart passes it to girischeck.
     */
    private String useremail;
    /**
     * Created in onCreate, so onStart and the callbacks rely on onCreate having run first.
     */
    private ProgressDialog mProgress;
    CheckBox checkBoxTerms , checkBoxPrivacy ;

    /**
     * The activity itself, used as the context for the progress dialog and the consent dialog.
     */
    final Context context = this;

    /**
     * Passes the account to MainActivity under the "google_account" extra, which is the same key
     * MySubscriptions reads. finish() removes the sign-in screen so Back does not return to it.
     */
    private void onLoggedIn(GoogleSignInAccount googleSignInAccount) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("google_account", googleSignInAccount);
        startActivity(intent);
        finish();
        mProgress.dismiss();
    }



    /** Checks whether the signed-in account is still allowed to log in.
     *
     * @param email the account's e-mail address
     */

    public void girischeck(String email) {
        // The callback runs on the main thread, so it can touch views and dialogs directly.
        // super.onFailure is kept ahead of the toast so the base class still does its own
        // handling.
        ManagerAll.getInstance().girisKontrol(email).enqueue(new CallbackWithRetry<LoginModel>() {
            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                super.onFailure(call, t);
                Toast.makeText(getApplicationContext(), "User login error", Toast.LENGTH_LONG).show();
                mProgress.dismiss();
            }

            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                // A null body leaves the user on this screen with only the progress dialog closed.
                if (response.body() != null) {

                    // The field account is forwarded here, not the email argument, because
                    // MainActivity needs the whole account object.
                    if (response.body().isTf()){
                        onLoggedIn(account);
                    }else {
                        String logoutstatus = "this account ("+account.getEmail()+") has been logged out. Please contact with us via email help@tipsapp.example" ;
                        AlertDialog.Builder builder2 = DialogHelper.alertBuilder(GirisYapActivity.this);
                        builder2.setMessage(logoutstatus);
                        // With cancelable false, only the OK button closes the alert.
                        builder2.setCancelable(false);

                        builder2.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });

                        AlertDialog alert = builder2.create();
                        alert.show();

                        // Signing out and nulling account stops onStart from re-checking the
                        // refused account the next time the screen becomes visible; the user has
                        // to sign in again.
                        googleSignInClient.signOut();
                        account = null;
                        mProgress.dismiss();
                    }
                } else {
                    mProgress.dismiss();
                }
            }
        });
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result closes the progress dialog whatever the request code, which covers
        // the user backing out of the account picker.
        if (resultCode == RESULT_CANCELED){
            mProgress.dismiss();
        }else {

            // 101 is the request code passed by the sign-in button's click listener.
            if (requestCode == 101 && resultCode == RESULT_OK) {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                try {
                    // getResult throws ApiException when sign-in failed; the catch below only logs
                    // the status code and closes the progress dialog.
                    account = task.getResult(ApiException.class);
                    final String givenName = Objects.requireNonNull(account).getGivenName();
                    final String familyName = account.getFamilyName();
                    final String email = account.getEmail();
                    final String name = givenName + " " + familyName;
                    account.getId();
                    account.getPhotoUrl();

                    // Google accounts are registered with an empty token and the "google"
                    // provider. The reply is handled exactly like girischeck's.
                    register(email, name, "", "google");

                } catch (ApiException e) {
                    // The ApiException status code indicates the detailed failure reason.
                    Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
                    mProgress.dismiss();
                }
            }

        }



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_girisyap);
        // This must come before the click listener below, because googleSignInButton is only
        // assigned inside tanimla.
        tanimla();
        RippleBackground rippleBackground = findViewById(R.id.content);
        rippleBackground.startRippleAnimation();
        checkBoxTerms=findViewById(R.id.checkBoxTerms);
        checkBoxPrivacy=findViewById(R.id.checkBoxPrivacy);
        TextView condition_text_privacy = findViewById(R.id.privacyPolicy);
        TextView condition_text = findViewById(R.id.termsOfAgreement);
        // Slides the info text in from the right over 10000 ms.
        YoYo.with(Techniques.SlideInRight)
                .duration(10000)
                .playOn(findViewById(R.id.logininfo_text));
        mProgress = new ProgressDialog(context);
        mProgress.setTitle("Signing in...");
        mProgress.setMessage("Please wait...");
        // Cancelable, so Back can close the spinner while the sign-in intent or a request is still
        // pending.
        mProgress.setCancelable(true);
        mProgress.setIndeterminate(true);
        // requestEmail makes the account carry the email address that register and girischeck send
        // to the backend.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()

                .build();

        googleSignInClient = GoogleSignIn.getClient(this, gso);
        googleSignInButton.setOnClickListener((view) -> {

            // Sign-in starts only when both consent boxes are ticked. Otherwise the consent dialog
            // is shown, and it can tick the boxes, but the user has to tap sign-in again.
            if(checkBoxTerms.isChecked()&&checkBoxPrivacy.isChecked()){
                startActivityForResult(googleSignInClient.getSignInIntent(), 101);
                mProgress.show();
            }else{
                mProgress.dismiss();
                showMyCustomAlertDialog();
            }



        });

        // A non-null cached account makes onStart, which runs after onCreate, show the spinner and
        // call girischeck, skipping the sign-in button.
        account = GoogleSignIn.getLastSignedInAccount(this);

        if (account != null) {
            useremail = account.getEmail();

        }

        // Opens the privacy page. cancelPendingInputEvents drops input still queued for the
        // TextView after the span handles the tap.
        ClickableSpan condition_text_privacy_click = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GirisYapActivity.this,PrivacyPolicy.class);
                startActivity(intent);
                view.cancelPendingInputEvents();
            }
            @Override
            public void updateDrawState(TextPaint ds) {// override updateDrawState
                super.updateDrawState(ds);
                ds.setUnderlineText(true); // set to false to remove underline
            }
        };

        ClickableSpan condition_text_click = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GirisYapActivity.this,TermsAndConditions.class);
                startActivity(intent);
                view.cancelPendingInputEvents();
            }
            @Override
            public void updateDrawState(TextPaint ds) {// override updateDrawState
                super.updateDrawState(ds);
                ds.setUnderlineText(true); // set to false to remove underline
            }
        };

        // The span covers the whole phrase, indices 0 to 20, and expandTemplate substitutes it for
        // ^1 with the span kept. Only those words become the tappable link.
        SpannableString condition_text_clickable = new SpannableString("Terms and Conditions");
        condition_text_clickable.setSpan(condition_text_click, 0, condition_text_clickable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        CharSequence termsText = TextUtils.expandTemplate("I have read and accepted ^1",
                condition_text_clickable);

        SpannableString condition_text_privacy_clickable = new SpannableString("Privacy Policy");
        condition_text_privacy_clickable.setSpan(condition_text_privacy_click, 0, condition_text_privacy_clickable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        CharSequence privacyText = TextUtils.expandTemplate("I have read and accepted ^1",
                condition_text_privacy_clickable);
        condition_text.setText(termsText);
        condition_text_privacy.setText(privacyText);
        // Without LinkMovementMethod, ClickableSpans in a TextView receive no taps.
        condition_text.setMovementMethod(LinkMovementMethod.getInstance());
        condition_text_privacy.setMovementMethod(LinkMovementMethod.getInstance());




    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the screen becomes visible, so the backend check repeats as long
        // as account stays non-null.
        if (account != null) {
            mProgress.show();
            girischeck(useremail);
        }
    }


    /**Register with google sign in
     *
     * @param email the account's e-mail address
     * @param name the account's full name
     * @param token additional account data
     * @param provider the sign-in provider
     */


    public void register(String email , String name ,   String token,  String provider){

        // Used after a fresh Google sign-in. Its branches mirror girischeck's: isTf true logs in,
        // and false shows the alert, signs out and clears account.
        ManagerAll.getInstance().kayitOl(email , name , token,  provider).enqueue(new CallbackWithRetry<Register>() {
            @Override
            public void onFailure(Call<Register> call, Throwable t) {
                super.onFailure(call, t);
                Toast.makeText(getApplicationContext(), "User registration error", Toast.LENGTH_LONG).show();
                mProgress.dismiss();
            }

            @Override
            public void onResponse(Call<Register> call, Response<Register> response) {


                if (response.body() != null) {


                    if (response.body().isTf()){
                        onLoggedIn(account);
                    }else {
                        // The email comes from the field account, which onActivityResult set
                        // before calling register.
                        String logoutstatus = "This account ("+account.getEmail()+") has been logged out. Please contact with us via email help@tipsapp.example" ;
                        AlertDialog.Builder builder2 = DialogHelper.alertBuilder(GirisYapActivity.this);
                        builder2.setMessage(logoutstatus);
                        builder2.setCancelable(false);

                        builder2.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });

                        AlertDialog alert = builder2.create();
                        alert.show();

                        googleSignInClient.signOut();
                        account = null;
                        mProgress.dismiss();
                    }

                } else {
                    mProgress.dismiss();
                }

            }
        });
    }



    /**
     * Shows a consent dialog with its own two checkboxes and policy links. Its button copies only
     * the ticked boxes onto the screen's checkboxes and never unticks them, and it does not start
     * sign-in itself.
     */
    public void showMyCustomAlertDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.custom_dialog);

        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        CheckBox checkBoxTermsDialog=dialog.findViewById(R.id.checkBoxTermsDialog);
        CheckBox checkBoxPrivacyDialog=dialog.findViewById(R.id.checkBoxPrivacyDialog);
        TextView condition_text_privacyDialog = dialog.findViewById(R.id.privacyPolicyDialog);
        TextView condition_text_Dialog = dialog.findViewById(R.id.termsOfAgreementDialog);
        Button button_iptal = dialog.findViewById(R.id.button_iptal);


        ClickableSpan condition_text_privacy_clickDialog = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GirisYapActivity.this,PrivacyPolicy.class);
                startActivity(intent);
                view.cancelPendingInputEvents();
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Dialog links are drawn red and underlined, unlike the screen's links, which keep
                // the default link colour.
                ds.setColor(context.getResources().getColor(R.color.red));
                ds.setUnderlineText(true);
            }
        };

        ClickableSpan condition_text_clickDialog = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GirisYapActivity.this,TermsAndConditions.class);
                startActivity(intent);
                view.cancelPendingInputEvents();
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.red));
                ds.setUnderlineText(true);
            }
        };



        SpannableString condition_text_clickableDialog = new SpannableString("Terms and Conditions");
        condition_text_clickableDialog.setSpan(condition_text_clickDialog, 0, condition_text_clickableDialog.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        CharSequence termsTextDialog = TextUtils.expandTemplate("I have read and accepted ^1",
                condition_text_clickableDialog);

        SpannableString condition_text_privacy_clickableDialog = new SpannableString("Privacy Policy");
        condition_text_privacy_clickableDialog.setSpan(condition_text_privacy_clickDialog, 0, condition_text_privacy_clickableDialog.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        CharSequence privacyTextDialog = TextUtils.expandTemplate("I have read and accepted ^1",
                condition_text_privacy_clickableDialog);

        condition_text_Dialog.setText(termsTextDialog);
        condition_text_privacyDialog.setText(privacyTextDialog);
        condition_text_Dialog.setMovementMethod(LinkMovementMethod.getInstance());
        condition_text_privacyDialog.setMovementMethod(LinkMovementMethod.getInstance());

        button_iptal.setOnClickListener(view -> {

            // For example, ticking only Privacy in the dialog sets checkBoxPrivacy and leaves
            // checkBoxTerms as it was, so the next sign-in tap still opens this dialog. Every
            // branch closes the dialog.
            if (checkBoxTermsDialog.isChecked() && checkBoxPrivacyDialog.isChecked()) {

                checkBoxPrivacy.setChecked(true);
                checkBoxTerms.setChecked(true);
                dialog.dismiss();

            } else if (checkBoxPrivacyDialog.isChecked()) {

                checkBoxPrivacy.setChecked(true);
                dialog.dismiss();

            } else if (checkBoxTermsDialog.isChecked()) {

                checkBoxTerms.setChecked(true);
                dialog.dismiss();
            } else {

                dialog.dismiss();
            }

        });

        dialog.show();
        // The layout is set after show() so the dialog spans the full screen width and wraps its
        // height.
        final Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Binds the sign-in button, which onCreate needs before it attaches the click listener.
     */
    public void tanimla() {
        googleSignInButton = findViewById(R.id.sign_in_button);
    }
}
