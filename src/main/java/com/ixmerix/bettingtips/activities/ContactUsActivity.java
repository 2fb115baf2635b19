/*
 * Lets a signed-in Google user send a subject and message to the backend, then shows the server's
 * reply. onCreate picks the account, then tanimla binds the views and builds the FAQ link, then
 * click wires the send button. tanimla must run before click, because btnOK is only set in
 * tanimla. When the button is tapped, validateText checks the fields, SoruSorReg queues the
 * request, and delete clears the form without waiting for the reply.
 */
package com.ixmerix.bettingtips.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixmerix.bettingtips.R;
import com.ixmerix.bettingtips.models.AskModel;
import com.ixmerix.bettingtips.restapi.CallbackWithRetry;
import com.ixmerix.bettingtips.restapi.ManagerAll;
import com.ixmerix.bettingtips.utils.DialogHelper;
import com.ixmerix.bettingtips.utils.Warnings;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

public class ContactUsActivity extends AppCompatActivity {
    public static final String GOOGLE_ACCOUNT = "google_account";
    private GoogleSignInAccount googleSignInAccount;
    private Button btnOK;
    private EditText txtMessage, txtSubject;
    /**
     * Same object as this; the FAQ span's updateDrawState uses it to look up the link colour.
     */
    final Context context = this;

    private void delete() {

        txtSubject.setText("");
        txtMessage.setText("");

    }

    /**
     * Checks the subject before the message, so only one error shows at a time. For example,
     * subject "  " trims to empty: the subject gets the error, false is returned and the message
     * is not checked. Errors on both fields are cleared only when both pass.
     */
    private boolean validateText() {

        String subject = txtSubject.getText().toString().trim();
        String message = txtMessage.getText().toString().trim();

        if (subject.isEmpty()) {
            txtSubject.setError("Subject can't be empty");
            return false;
        } else if (message.isEmpty()) {
            txtMessage.setError("Message can't be empty");
            return false;
        } else {
            txtSubject.setError(null);
            txtMessage.setError(null);
            return true;
        }
    }

    /**
     * The reply's text is shown as a dialog when isTf is true, or as a toast when it is false. A
     * null body is ignored, which Retrofit returns for non-2xx responses.
     */
    public void SoruSorReg(String useremail, String username, String subject, String message, String type) {

        ManagerAll.getInstance().soruSor(useremail, username, subject, message, type).enqueue(new CallbackWithRetry<AskModel>() {

            @Override
            public void onFailure(Call<AskModel> call, Throwable t) {
                // The base class's onFailure runs first; after it, the user always sees the
                // internet-problem toast.
                super.onFailure(call, t);
                Toast.makeText(getApplicationContext(), Warnings.internetProblemText, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call<AskModel> call, Response<AskModel> response) {

                if (response.body() != null) {


                    if (response.body().isTf()) {

                        String info = response.body().getText();

                        AlertDialog.Builder alertDialogBuilder = DialogHelper.alertBuilder(ContactUsActivity.this);

                        // set dialog message
                        alertDialogBuilder.setMessage(info);

                        // Not cancelable, so only the OK button closes the reply dialog.
                        alertDialogBuilder.setCancelable(false);

                        alertDialogBuilder.setPositiveButton("OK", (dialog, id) -> dialog.dismiss());


                        alertDialogBuilder.show();

                    } else {

                        Toast.makeText(getApplicationContext(), response.body().getText(), Toast.LENGTH_LONG).show();
                    }

                }


            }
        });
    }

    public void click() {
        btnOK.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                // Validation comes before the sign-in check, so a user who isn't signed in still
                // sees field errors first.
                if (!validateText()) {
                    return;
                } else if (googleSignInAccount == null) {
                    Toast.makeText(getApplicationContext(), "Please sign in to contact us", Toast.LENGTH_LONG).show();
                } else {

                    String useremail = googleSignInAccount.getEmail();
                    String username = googleSignInAccount.getDisplayName();
                    // Reads the raw text, not the trimmed text that validateText checked, so
                    // leading and trailing spaces are sent.
                    String subject = txtSubject.getEditableText().toString();
                    String message = txtMessage.getEditableText().toString();
                    String type = "1";
                    SoruSorReg(useremail, username, subject, message, type);

                    // Runs right after the request is queued, so the form is cleared even if the
                    // request later fails.
                    delete();
                }

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_contactus);

        //Get Google Info
        Intent intent = getIntent();

        // An account passed in the intent takes priority; otherwise the last Google account signed
        // in on this device is used, and it may still be null.
        googleSignInAccount = intent.getParcelableExtra(GOOGLE_ACCOUNT);
        if (googleSignInAccount == null) googleSignInAccount = GoogleSignIn.getLastSignedInAccount(this);
        tanimla();
        click();

        Toolbar toolbar = findViewById(R.id.toolbarContactUs);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Contact Us");
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // Back presses close this screen directly. The toolbar's up arrow calls onBackPressed,
        // which also goes through this callback.
        final OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);

    }

    public void tanimla() {
        txtSubject = findViewById(R.id.txtSubject);
        txtMessage = findViewById(R.id.txtMessage);
        TextView txtSender = findViewById(R.id.txtSender);
        TextView linkToFAQ = findViewById(R.id.linkToFaq);
        btnOK = findViewById(R.id.btnOK);

        if (googleSignInAccount != null) {

            txtSender.setText("Sender : " + googleSignInAccount.getEmail());

        } else {

            txtSender.setText("Sender : unknown sender!");

        }

        // Faq link
        ClickableSpan faqSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(ContactUsActivity.this, HowToUse.class);
                startActivity(intent);
                // Drops any queued input events on the link so one tap doesn't open HowToUse more
                // than once.
                widget.cancelPendingInputEvents();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Runs whenever the link is drawn, replacing the default link colour with red and
                // keeping the underline.
                ds.setColor(context.getResources().getColor(R.color.red));
                ds.setUnderlineText(true);
            }
        };

        SpannableString faqText = new SpannableString("here");
        // The span covers all four characters of "here"; expandTemplate then puts this styled text
        // where ^1 is in the sentence.
        faqText.setSpan(faqSpan, 0, faqText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //show faq spannable string
        CharSequence faqVar = TextUtils.expandTemplate("Please click ^1 to read frequently asked questions.", faqText);

        linkToFAQ.setText(faqVar);
        // Without LinkMovementMethod the TextView doesn't send taps to the ClickableSpan, so the
        // link would do nothing.
        linkToFAQ.setMovementMethod(LinkMovementMethod.getInstance());

    }
}
