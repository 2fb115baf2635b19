/*
 * Lists GetSubs records as subscription cards inflated from item_subscription_card.
 * onBindViewHolder writes each record field behind a fixed English label. It then asks the static
 * isActive for a yes or no status icon. isActive compares the record's end date, read as
 * dd.MM.yyyy, against today's date, and it can be called without an adapter instance.
 */
package com.ixmerix.bettingtips.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmerix.bettingtips.R;
import com.ixmerix.bettingtips.models.GetSubs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class SubsAdapter extends RecyclerView.Adapter<SubsAdapter.ViewHolder> {

    private List<GetSubs> list;
    private Context context;

    public SubsAdapter(List<GetSubs> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id; this matters only if stable ids are enabled.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position means a holder is recycled only for the same position while
        // the list order is unchanged.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // String concatenation turns a null field into the text "null" instead of throwing.
        holder.SubsEmail.setText("E-mail : "+list.get(position).getEmail());
        holder.SubsKadi.setText("User Name : "+list.get(position).getKadi());
        holder.SubsUyelik.setText("Subscription : "+list.get(position).getUyelikpaketi());
        holder.SubsStartDate.setText("Start Date : "+list.get(position).getStartdate());
        holder.SubsEndDate.setText("End Date : "+list.get(position).getEnddate());
        holder.SubsCreatedDate.setText("Created Date and time : "+list.get(position).getCreateddate());
        holder.SubOrderId.setText("Order ID : "+list.get(position).getOrderid());


        // A ParseException is only logged. In that case SubsStatus keeps whatever image it already
        // had, from the layout or a previous bind.
        try {
            if (isActive(list.get(position))) {
                holder.SubsStatus.setImageResource(R.drawable.submenuyes);
            } else {
                holder.SubsStatus.setImageResource(R.drawable.submenuno);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }



    }

    /**
     * A subscription is active when its status is "Aktif" and today is before its end date.
     */
    public static boolean isActive(GetSubs subs) throws ParseException {
        String aktifpasifs = subs.getAktifpasif();
        String bitisTarihis = subs.getEnddate();
        Calendar calendar = Calendar.getInstance();
        // Formatting today as dd.MM.yyyy and parsing it back drops the time of day, so both dates
        // compare as midnight in the default time zone.
        String todayDate = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(calendar.getTime());


        // SimpleDateFormat is lenient by default, so an out-of-range day such as 32 rolls into the
        // following month instead of failing. Text that does not match the pattern throws
        // ParseException.
        Date deadLine = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).parse(bitisTarihis);
        Date todays = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).parse(todayDate);
        // compareTo below zero means strictly earlier, so a subscription whose end date is today
        // counts as inactive. A null status throws NullPointerException, but only after both dates
        // have parsed.
        return aktifpasifs.equalsIgnoreCase("Aktif") && Objects.requireNonNull(todays).compareTo(deadLine) < 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_subscription_card, viewGroup, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView SubsEmail, SubsKadi, SubsUyelik, SubsStartDate, SubsEndDate, SubsCreatedDate, SubOrderId;
        ImageView SubsStatus;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            SubsEmail = itemView.findViewById(R.id.SubsEmail);
            SubsKadi = itemView.findViewById(R.id.SubsKadi);
            SubsUyelik = itemView.findViewById(R.id.SubsUyelik);
            SubsStartDate = itemView.findViewById(R.id.SubsStartDate);
            SubsEndDate = itemView.findViewById(R.id.SubsEndDate);
            SubsCreatedDate = itemView.findViewById(R.id.SubsCreatedDate);
            SubOrderId = itemView.findViewById(R.id.SubOrderId);
            SubsStatus = itemView.findViewById(R.id.SubsStatus);


        }
    }
}
