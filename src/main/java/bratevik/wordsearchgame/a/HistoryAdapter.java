package bratevik.wordsearchgame.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bratevik.wordsearchgame.R;
import bratevik.wordsearchgame.b.HistoryData;

import java.util.ArrayList;

// The withdrawal history's rows: date, amount, status.
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.Holder> {

    private Context context;
    private ArrayList<HistoryData> list;

    public HistoryAdapter(Context context, ArrayList<HistoryData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.history_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        HistoryData item = list.get(position);
        holder.txt_date.setText(item.getReqdate());
        holder.txt_amount.setText("Rs. " + item.getAmount());
        holder.txt_status.setText(item.getStatus());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView txt_date, txt_amount, txt_status;

        Holder(View itemView) {
            super(itemView);
            txt_date = (TextView) itemView.findViewById(R.id.txt_date);
            txt_amount = (TextView) itemView.findViewById(R.id.txt_amount);
            txt_status = (TextView) itemView.findViewById(R.id.txt_status);
        }
    }
}
