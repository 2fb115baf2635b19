/*
 * Shows GetMac records as proof cards inflated from item_mac_card_proof. onCreateViewHolder builds
 * a holder, and ViewHolder caches the card's views. onBindViewHolder fills those views from the
 * record at that position: its text fields, a membership badge chosen from getMacuyelik, a status
 * image from getMacdurum, and a country flag from getMaculke. The constructor stores the list and
 * context, and both are read again on every bind, so the list must not be null.
 */
package com.ixmerix.bettingtips.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmerix.bettingtips.R;
import com.ixmerix.bettingtips.models.GetMac;
import com.mobile.countryflag.CountryFlag;

import java.util.List;
import java.util.Locale;

public class MatchAdapterProof extends RecyclerView.Adapter<MatchAdapterProof.ViewHolder> {

    private List<GetMac> list;
    private Context context;

    public MatchAdapterProof(List<GetMac> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the id; RecyclerView reads it only when stable ids are turned
        // on.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row a separate view type. A holder is then recycled
        // only back into the same position as long as the list keeps its order.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Each getter result has toString called on it, so any null field throws
        // NullPointerException here.
        holder.leagueText.setText(list.get(position).getMaclig().toString());
        holder.teamsText.setText(list.get(position).getMactakimlar().toString());
        holder.matchScore.setText(list.get(position).getMacskor().toString());
        holder.matchOdds.setText(list.get(position).getMacoran().toString());
        holder.matchDate.setText(list.get(position).getMactarih().toString());
        holder.matchTime.setText(list.get(position).getMacsaat().toString());
        holder.matchPredict.setText(list.get(position).getMactahmin().toString());

        // A tap sets the teams text selected. The adapter never unselects it, so it stays selected
        // on later binds of this holder.
        holder.teamsText.setOnClickListener(view -> {
            holder.teamsText.setSelected(true);
        });

        // The badge is chosen by a case-insensitive match against "Gold", "Silver", "Draw", "Vip",
        // "HT-FT" and "Free". Any other value leaves matchUyelik untouched, so it keeps the
        // layout's image or the one from its previous bind.
        if (list.get(position).getMacuyelik().toString().equalsIgnoreCase("Gold")) {
            holder.matchUyelik.setImageResource(R.drawable.bwggold);
        } else if (list.get(position).getMacuyelik().toString().equalsIgnoreCase("Silver")) {
            holder.matchUyelik.setImageResource(R.drawable.bwgsilver);
        } else if (list.get(position).getMacuyelik().toString().equalsIgnoreCase("Draw")) {
            holder.matchUyelik.setImageResource(R.drawable.bwgdraw);
        } else if (list.get(position).getMacuyelik().toString().equalsIgnoreCase("Vip")) {
            holder.matchUyelik.setImageResource(R.drawable.bwgvip);
        } else if (list.get(position).getMacuyelik().toString().equalsIgnoreCase("HT-FT")) {
            holder.matchUyelik.setImageResource(R.drawable.bwghtft);
        } else if (list.get(position).getMacuyelik().toString().equalsIgnoreCase("Free")) {
            holder.matchUyelik.setImageResource(R.drawable.bwgfree);
        }

        // Case is ignored. "Basarili" and "Basarisiz" pick the two thumbs, and anything else falls
        // back to the hourglass.
        if (list.get(position).getMacdurum().toString().equalsIgnoreCase("Basarili")) {
            holder.emojiStatus.setImageResource(R.drawable.thumb512green);
        } else if (list.get(position).getMacdurum().toString().equalsIgnoreCase("Basarisiz")) {
            holder.emojiStatus.setImageResource(R.drawable.thumb512grey);
        } else {
            holder.emojiStatus.setImageResource(R.drawable.hourglass512);
        }

        // An explicit US English locale keeps lower-casing independent of the device setting. For
        // example, "IT" yields "it" rather than the dotless "ıt" a Turkish default would give.
        String strCountryCode = list.get(position).getMaculke().toString().toLowerCase(new Locale("en", "US"));

        int resource = new CountryFlag(context).getFlagByCountryCode(strCountryCode);
        // A value above zero from getFlagByCountryCode counts as a found flag drawable.
        if (resource > 0) {
            holder.flagImageView.setImageResource(resource);
        } else {
            // Unknown codes show the "bt" flag and a short toast. The toast fires on every bind of
            // such a row.
            int fallbackFlag = new CountryFlag(context).getFlagByCountryCode("bt");
            holder.flagImageView.setImageResource(fallbackFlag);
            Toast.makeText(context, "Tip a valid country code", Toast.LENGTH_SHORT).show();
        }


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false so the card gets RecyclerView layout params without being added to
        // the parent here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_mac_card_proof, viewGroup, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView leagueText, teamsText, matchDate, matchTime, matchScore, matchOdds, matchPredict;
        ImageView emojiStatus, matchUyelik, flagImageView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            leagueText = itemView.findViewById(R.id.leagueText);
            teamsText = itemView.findViewById(R.id.teamsText);
            matchPredict = itemView.findViewById(R.id.matchPredict);
            matchScore = itemView.findViewById(R.id.matchScore);
            matchOdds = itemView.findViewById(R.id.matchOdds);
            matchDate = itemView.findViewById(R.id.matchDate);
            matchTime = itemView.findViewById(R.id.matchTime);
            emojiStatus = itemView.findViewById(R.id.emojiStatus);
            matchUyelik = itemView.findViewById(R.id.matchUyelik);
            flagImageView = itemView.findViewById(R.id.countryImage);


        }
    }
}
